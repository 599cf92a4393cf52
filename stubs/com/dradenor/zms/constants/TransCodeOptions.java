package com.dradenor.zms.constants;

/**
 * Stand-in for the vendor media SDK's transcode request: output size, input and output files.
 */
public class TransCodeOptions {
    public int videoWidth;
    public int videoHeight;
    public String inputPath;
    public String outputPath;
}
