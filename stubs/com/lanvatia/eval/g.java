// Stand-in for the vendor speech SDK's short name of EvalCallback (com.lanvatia.eval.g), over its short result type.
package com.lanvatia.eval;

public interface g {
    void onEvalResult(String userContext, f result);

    void onError(String userContext, f result);

    void onSoundIntensity(String userContext, f result);

    void onVad(String userContext, f result);

    void onBinResult(String userContext, f result);

    void onOther(String userContext, f result);
}
