// Stand-in for the vendor speech SDK's short name of EvalResult (com.lanvatia.eval.f): c() = getText(),
// d() = getRecFilePath().
package com.lanvatia.eval;

public class f extends EvalResult {

    public String c() {
        return getText();
    }

    public String d() {
        return getRecFilePath();
    }
}
