// Stand-in for the vendor speech SDK's short name of EvalResult (com.lanvatia.eval.f): c() = getText(),
// d() = getRecFilePath().
package com.lanvatia.eval;

public class f extends EvalResult {
    private final String text;

    public f(String tokenId, ResultType type, String text, String recFilePath, boolean last) {
        this.text = text;
        setTokenId(tokenId);
        setType(type);
        setRecFilePath(recFilePath);
        setLast(last);
    }

    @Override
    public String getText() {
        return text;
    }

    public String c() {
        return getText();
    }

    public String d() {
        return getRecFilePath();
    }
}
