// Stand-in for the native LAME MP3 encoder binding (com.zyb.lame): hands on to the pure-Java LAME port
// de.sciss:jump3r. Mono input uses the left channel; stereo input interleaves left and right.
package com.zyb.lame;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

public class LameCoder {
    private LameEncoder encoder;
    private int inChannels = 1;

    LameCoder() {
    }

    public void init(int inSampleRate, int inChannels, int outSampleRate, int outBitrate, int quality) {
        this.inChannels = inChannels;
        AudioFormat format = new AudioFormat(inSampleRate, 16, inChannels, true, false);
        encoder = new LameEncoder(format, outBitrate,
                inChannels == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO, quality, false);
    }

    /** Encodes samples samples per channel into mp3buf; answers the bytes written, or -1 when not initialised. */
    public int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        if (encoder == null) {
            return -1;
        }
        byte[] pcm = new byte[samples * 2 * inChannels];
        int p = 0;
        for (int i = 0; i < samples; i++) {
            p = put(pcm, p, bufferLeft[i]);
            if (inChannels > 1) {
                p = put(pcm, p, bufferRight[i]);
            }
        }
        return encoder.encodeBuffer(pcm, 0, pcm.length, mp3buf);
    }

    private static int put(byte[] pcm, int p, short s) {
        pcm[p] = (byte) s;
        pcm[p + 1] = (byte) (s >> 8);
        return p + 2;
    }

    public int flush(byte[] mp3buf) {
        return encoder == null ? -1 : encoder.encodeFinish(mp3buf);
    }

    public void close() {
        if (encoder != null) {
            encoder.close();
            encoder = null;
        }
    }
}
