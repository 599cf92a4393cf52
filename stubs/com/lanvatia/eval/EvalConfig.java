// Stand-in for the vendor speech SDK's session settings (com.lanvatia.eval.EvalConfig).
package com.lanvatia.eval;

import org.json.JSONObject;

public class EvalConfig {
    /** Audio recorded by the SDK from the microphone, with the recorder's parameters. */
    public static class RecordSetting {
        public JSONObject recordParam = new JSONObject();
    }
}
