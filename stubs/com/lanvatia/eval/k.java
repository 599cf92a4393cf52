// Stand-in for the vendor speech SDK's short name of RetValue (com.lanvatia.eval.k): a = errId, b = error.
package com.lanvatia.eval;

public class k {
    public final int a;
    public final String b;

    public k(int errId, String error) {
        a = errId;
        b = error;
    }

    k(RetValue value) {
        this(value.errId, value.error);
    }
}
