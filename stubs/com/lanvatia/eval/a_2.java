// Stand-in for the vendor speech SDK's audio source of an evaluation (com.lanvatia.eval.a_2): a_3 records from the
// microphone with its settings in a (c = sample bytes, d = sample rate, e = file the recording is saved to); b_2 is
// fed by the caller.
package com.lanvatia.eval;

import java.io.File;

public class a_2 {

    public static class Setting {
        public int c = 2;
        public int d = 16000;
        public File e;
    }

    public static class a_3 extends a_2 {
        public final Setting a = new Setting();
    }

    public static class b_2 extends a_2 {
    }
}
