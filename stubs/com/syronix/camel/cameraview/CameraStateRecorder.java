package com.syronix.camel.cameraview;

/**
 * Stand-in for the vendor camera module's state record: the last state the camera view reported.
 */
public class CameraStateRecorder {
    private static final CameraStateRecorder INSTANCE = new CameraStateRecorder();
    private volatile String state = "idle";

    public static CameraStateRecorder getInstance() {
        return INSTANCE;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
