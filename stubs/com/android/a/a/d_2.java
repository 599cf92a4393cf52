package com.android.a.a;

import com.android.image.transform.CoreType;

/**
 * Stand-in for an obfuscated image-library class; d_3 is its round-corner option (radius in px), handed on
 * to the app's round-corner transformer.
 */
public class d_2 {
    /** Its circle-crop option, handed on to the app's circle transformer. */
    public static class b_2 extends CoreType.CircleTransformer {
    }

    public static class d_3 extends CoreType.RoundCornerTransformer {
        public d_3(int radius) {
            super(radius);
        }
    }
}
