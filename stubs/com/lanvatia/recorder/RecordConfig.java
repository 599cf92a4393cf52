// Stand-in for the vendor speech SDK's recorder settings (com.lanvatia.recorder.RecordConfig): sampleRate (16000)
// and saveFile (a path the PCM is written to, optional) of the record parameters.
package com.lanvatia.recorder;

import org.json.JSONObject;

public class RecordConfig {
    public final int sampleRate;
    public final String saveFile;

    public RecordConfig(JSONObject recordParam) {
        JSONObject p = recordParam != null ? recordParam : new JSONObject();
        sampleRate = p.optInt("sampleRate", 16000);
        saveFile = p.optString("saveFile", null);
    }

    @Override
    public String toString() {
        return "RecordConfig{sampleRate=" + sampleRate + ", saveFile=" + saveFile + '}';
    }
}
