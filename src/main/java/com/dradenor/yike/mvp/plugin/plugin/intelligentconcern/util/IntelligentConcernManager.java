package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.util;

import android.text.TextUtils;
import android.util.SparseArray;

import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.MessageInfo;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.QuestionAnswer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The attention rules of a lesson. The rule config (fetched from the lesson's rule URL) holds, per
 * scene name of {@link AnswerType}, the texts to show, e.g. {"difficultQuestion":["..."]}, and
 * optionally "delayTime" and "showTime" in seconds. A question's toast is chosen once both its
 * answer and its difficulty mark have arrived; assistant chat messages show as they come.
 */
public class IntelligentConcernManager {

    /** Scenes of a toast; a toast's sceneType is the ordinal + 1. */
    public enum AnswerType {
        difficultQuestion, easyQuestion, notLinkMic, distanceIsShort, assistantChat, assistantPublicChat
    }

    public interface H5AnswerListener {
        void onAnswerFinish(QuestionAnswer q);
    }

    private static IntelligentConcernManager instance;

    private final long lessonId;
    private final SparseArray<QuestionAnswer> answers = new SparseArray<>();
    private JSONObject config;
    private String configUrl;
    private boolean init;
    private H5AnswerListener h5AnswerListener;

    private IntelligentConcernManager(long lessonId) {
        this.lessonId = lessonId;
    }

    /** The lesson's manager; a new lesson gets a new one. */
    public static synchronized IntelligentConcernManager getInstance(long lessonId) {
        if (instance == null || instance.lessonId != lessonId) {
            instance = new IntelligentConcernManager(lessonId);
        }
        return instance;
    }

    public void init() {
        answers.clear();
        init = true;
    }

    public boolean isInit() {
        return init;
    }

    public void setH5AnswerListener(H5AnswerListener listener) {
        this.h5AnswerListener = listener;
    }

    public boolean checkNeedRefreshConfig(String url) {
        return config == null || !TextUtils.equals(url, configUrl);
    }

    public void setConfig(String json, String url) {
        try {
            config = new JSONObject(json);
            configUrl = url;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The page's answer to a question. */
    public QuestionAnswer answer(QuestionAnswer q) {
        QuestionAnswer entry = entry(q.exerciseId);
        entry.answered = true;
        return entry;
    }

    /** The teacher's difficulty mark of a question. */
    public QuestionAnswer setAnswerDifficult(QuestionAnswer q) {
        QuestionAnswer entry = entry(q.exerciseId);
        entry.isDifficult = q.isDifficult;
        entry.marked = true;
        return entry;
    }

    /** The toast of a finished question, or null when the rules have none for it. */
    public MessageInfo finishAnswer(QuestionAnswer ans) {
        answers.remove(ans.exerciseId);
        return message(ans.isDifficult == 1 ? AnswerType.difficultQuestion : AnswerType.easyQuestion);
    }

    public MessageInfo notLinkMic() {
        return message(AnswerType.notLinkMic);
    }

    public MessageInfo tooNear() {
        return message(AnswerType.distanceIsShort);
    }

    /** The assistant's chat message: a private one to this student, else one to the class. */
    public MessageInfo getPrivateChatMsg(String content, boolean isAtMe) {
        return chat(isAtMe ? AnswerType.assistantChat : AnswerType.assistantPublicChat, content);
    }

    public MessageInfo getPublicChatMsg(String content) {
        return chat(AnswerType.assistantPublicChat, content);
    }

    /** Leaves the lesson: pending questions and the page listener are dropped, the config only when asked. */
    public void exitLive(boolean clearConfig) {
        answers.clear();
        init = false;
        h5AnswerListener = null;
        if (clearConfig) {
            config = null;
            configUrl = null;
        }
    }

    private QuestionAnswer entry(int exerciseId) {
        QuestionAnswer entry = answers.get(exerciseId);
        if (entry == null) {
            entry = new QuestionAnswer();
            entry.exerciseId = exerciseId;
            answers.put(exerciseId, entry);
        }
        return entry;
    }

    private MessageInfo message(AnswerType type) {
        JSONArray texts = config == null ? null : config.optJSONArray(type.name());
        String text = texts == null ? "" : texts.optString(0);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        MessageInfo info = chat(type, text);
        info.delayTime = config.optInt("delayTime", info.delayTime);
        info.showTime = config.optInt("showTime", info.showTime);
        return info;
    }

    private static MessageInfo chat(AnswerType type, String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        info.sceneType = type.ordinal() + 1;
        info.message = content;
        return info;
    }
}
