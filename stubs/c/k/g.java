// Stand-in for the obfuscated name of kotlin.text.StringsKt: hands on to kotlin-stdlib.
package c.k;

import kotlin.text.StringsKt;

public final class g {
    /** isBlank */
    public static boolean a(CharSequence value) {
        return StringsKt.isBlank(value);
    }

    /** substringAfterLast$default: mask 2 means the missing-delimiter value is the string itself */
    public static String c(String value, String delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt.substringAfterLast(value, delimiter, (mask & 2) != 0 ? value : missingDelimiterValue);
    }
}
