// Stand-in for the vendor speech SDK's base of an evaluation session (com.lanvatia.eval.BaseEval).
package com.lanvatia.eval;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEval {
    protected abstract RetValue start(Context context, StringBuilder outTokenId, JSONObject param, EvalCallback listener);

    protected abstract RetValue feed(byte[] data, int size);

    protected abstract RetValue stop();

    protected abstract void cancel();

    protected abstract boolean isTerminated();

    protected abstract boolean isStopped();

    /** Adds what every request carries: the app's token. */
    static void prepareParam(JSONObject param) {
        if (param != null && !param.has("token")) {
            try {
                param.put("token", Token.getToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** Hands a result to the listener's method for its kind. */
    static void notifyResult(EvalCallback listener, String tokenId, EvalResult result) {
        if (listener == null) {
            return;
        }
        switch (result.getType()) {
            case RESULT:
                listener.onEvalResult(tokenId, result);
                break;
            case ERROR:
                listener.onError(tokenId, result);
                break;
            case BIN:
                listener.onBinResult(tokenId, result);
                break;
            case VAD:
                listener.onVad(tokenId, result);
                break;
            case SOUND_INTENSITY:
                listener.onSoundIntensity(tokenId, result);
                break;
            default:
                listener.onOther(tokenId, result);
                break;
        }
    }
}
