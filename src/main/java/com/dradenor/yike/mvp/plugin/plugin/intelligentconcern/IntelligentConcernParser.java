/*
 * Handles the two signaling codes this parser registers: it reads the JSON text of the current
 * message model and hands the result to the owning plugin. The first code becomes a QuestionAnswer
 * (exercise id plus difficulty flag) for receiveMessage. The second becomes teacher private-chat
 * text for showPrivateChatMsg.
 */
package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.parser.BaseLcsParser;
import com.syronix.common.logger.Logger2;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.QuestionAnswer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能关注协议解析
 */
public class IntelligentConcernParser extends BaseLcsParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returned as-is by getRegisterCode, and consumeMessage branches on index 0 and index 1, so
     * the order of the two codes decides which branch handles each.
     */
    private int[] mLcsCode = {31046, 83210};

    private IntelligentConcernPlugin mPresenter;

    private Logger2 logger = new Logger2("IntelligentConcern", true);

    public IntelligentConcernParser(IntelligentConcernPlugin presenter) {
        super();
        mPresenter = presenter;
    }

    @Override
    public boolean shouldDelay(int code) {
        // Answers true for every code, whatever its value.
        return true;
    }

    @Override
    public void consumeMessage(int code, JSONObject lcsData) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), lcsData}, this, changeQuickRedirect, false, 41273, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The payload is taken from getMessageModel().content, not from lcsData; msgId only
        // appears in the log line.
        final String content = this.getMessageModel().content;
        final long ts = this.getMessageModel().msgId;
        logger.e("parseMessage", "信令号：" + code + "，消息Id：" + ts, content);

        if (TextUtils.isEmpty(content)) {
            return;
        }
        // 解析答题标记结果
        if (code == mLcsCode[0]) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                final QuestionAnswer q = new QuestionAnswer();
                // optInt yields 0 for a missing key, so a payload without exerciseId or
                // isDifficult still produces a QuestionAnswer with zeros instead of throwing.
                q.exerciseId = jsonObject.optInt("exerciseId");
                q.isDifficult = jsonObject.optInt("isDifficult");

                if (mPresenter != null) {
                    mPresenter.receiveMessage(q);
                }
            } catch (JSONException e) {
                // Malformed JSON only prints the stack trace, and nothing reaches the plugin.
                e.printStackTrace();
            }
        } else if (code == mLcsCode[1]) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                final String sendContent = jsonObject.optString("sendContent");
                // optBoolean defaults to false when the key is absent; the value becomes isAtMe in
                // the plugin.
                final boolean localPrivate = jsonObject.optBoolean("localPrivate");
                if (!TextUtils.isEmpty(sendContent)) {
                    mPresenter.showPrivateChatMsg(sendContent, localPrivate);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int[] getRegisterCode() {
        return mLcsCode;
    }
}
