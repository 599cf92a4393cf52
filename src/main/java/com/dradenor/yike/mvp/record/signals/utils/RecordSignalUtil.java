/*
 * Classifies live and replay signals as the start or end of an interaction, and supplies a display
 * name for each. Both MediaMessage and LcsModel are handled through SignalModelAdapter, which
 * exposes sig number, data, ext and version in one form. Start/end decisions check, in order, a
 * fixed table of start/end sig number pairs, sig 34500's state, sig 36002's optype, old-version
 * 34200 actions, and finally the interact_action ext field. The public isStartSignal and
 * isEndSignal store a positive answer in the message's ext under TagType.KEY. Later calls return
 * true from that tag without re-parsing. The inner checks can also pre-tag the opposite kind when
 * they see the other interact_action.
 */
package com.dradenor.yike.mvp.record.signals.utils;

import android.text.TextUtils;

import com.baidu.homework.livecommon.lcs.LcsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.log.LcsLogger;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.plugin.plugin.lcs.LcsCode;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RecordSignalUtil {
    private static final String TAG = "RecordSignalUtil";
    /**
     * Each method here first offers its arguments to PatchProxy.proxy with this field. A supported
     * result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a start sig number to its paired end sig number and description. For example, 36006
     * pairs with 36007, and both get the same text from getInteractText.
     */
    private static Map<Integer, SignalHolder> startAndEndSignalMap = new HashMap<Integer, SignalHolder>();

    static {
        startAndEndSignalMap.put(36006, SignalHolder.create(36007, "堂堂练"));
        startAndEndSignalMap.put(36011, SignalHolder.create(36012, "连麦"));
        startAndEndSignalMap.put(36018, SignalHolder.create(36019, "连麦"));
        startAndEndSignalMap.put(36003, SignalHolder.create(36004, "红包"));
        startAndEndSignalMap.put(36014, SignalHolder.create(36015, "语音弹幕"));
        startAndEndSignalMap.put(36008, SignalHolder.create(36009, "老师摄像头全屏"));

    }

    //pid与描述的映射
    private static Map<Integer, String> pidMap = new HashMap<Integer, String>() {
        {
            put(100, "是否卡");
            put(101, "投票");
            put(104, "选项卡");
            put(102, "填空卡");
            put(105, "表扬榜");
            put(112, "集体发言");
            put(17, "主观卡");
        }
    };

    /**
     * Holds the end signal paired with a start key, and the text shown for both.
     */
    public static class SignalHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int endSignal;
        private String text;

        private SignalHolder() {
        }

        /**
         * The only way to build a holder, since the constructor is private.
         */
        public static SignalHolder create(int endSignal, String text) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(endSignal), text}, null, changeQuickRedirect, true, 43696, new Class[]{Integer.TYPE, String.class}, SignalHolder.class);
            if (result.isSupported) {
                return (SignalHolder) result.result;
            }
            SignalHolder holder = new SignalHolder();
            holder.endSignal = endSignal;
            holder.text = text;
            return holder;
        }

    }


    /**
     * 获取信令对应的开始信令sigNo
     */
    public static int getSignalId(MediaMessage message) {
        // Collapses a start/end pair to one id so both ends can be grouped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 43687, new Class[]{MediaMessage.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int sig_no = message.sig_no;
        // A start signal from the table is returned unchanged.
        Set<Integer> integers = startAndEndSignalMap.keySet();
        for (Integer integer : integers) {
            if (integer == sig_no) {
                //开始信令
                return sig_no;
            }
        }

        //结束信令
        Iterator<Map.Entry<Integer, SignalHolder>> iterator2 = startAndEndSignalMap.entrySet().iterator();
        // An end signal maps back to its start key. For example, 36007 yields 36006.
        while (iterator2.hasNext()) {
            Map.Entry<Integer, SignalHolder> entry2 = iterator2.next();
            int key2 = entry2.getKey();
            SignalHolder value2 = entry2.getValue();
            if (value2.endSignal == sig_no) {
                return key2;
            }
        }
        // Signals outside the table keep their own number.
        return sig_no;
    }

    /**
     * 判定开始信令
     */
    public static boolean isStartSignal(MediaMessage message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 43688, new Class[]{MediaMessage.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A previously stored interact_start tag short-circuits the check. A missing tag defaults
        // to normal, so the full check runs.
        Object type = message.getExt(TagType.KEY, TagType.normal);
        if (type.equals(TagType.interact_start)) {
            return true;
        }
        boolean result = isStartSignalInner(new SignalModelAdapter(message, null));
        if (result) {
            // Only positive answers are stored. Later calls on the same message then skip the
            // parsing, while negative results are recomputed each time.
            message.setExt(TagType.KEY, TagType.interact_start);
        }
        return result;
    }


    public static boolean isStartSignal(LcsModel message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 43689, new Class[]{LcsModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Same caching as the MediaMessage overload, applied to the LcsModel's ext.
        Object type = message.getExt(TagType.KEY, TagType.normal);
        if (type.equals(TagType.interact_start)) {
            return true;
        }
        boolean result = isStartSignalInner(new SignalModelAdapter(null, message));
        if (result) {
            message.setExt(TagType.KEY, TagType.interact_start);
        }
        return result;
    }

    public static boolean needPipFilter(LcsModel message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 43690, new Class[]{LcsModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SignalModelAdapter signalModel = new SignalModelAdapter(null, message);
        // The pid is parsed from the raw signal data string. Only a positive pid can lead to true.
        int pid = SignalUtil.parsePid(signalModel.getSignalData());
        if (pid > 0) {//指令存在 pid字段
            // For sig 36002, the result depends only on whether the pid is 106.
            if (signalModel.getSigNo() == 36002) {
                if (pid == 106) {
                    return true;
                } else {
                    return false;
                }
            }
            // The same pid 106 rule applies when the sig number equals the one LcsCode derives
            // from this pid. For example, pid 106 returns true only if sigNo matches
            // genNewCommonWebSignal(106).
            if (signalModel.getSigNo() == LcsCode.genNewCommonWebSignal(pid)) {
                if (pid == 106) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }


    private static boolean isStartSignalInner(SignalModelAdapter message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 43691, new Class[]{SignalModelAdapter.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The checks below run in a fixed order, and the first hit wins.
        int sigNo = message.getSigNo();
        Set<Integer> integers = startAndEndSignalMap.keySet();
        for (Integer integer : integers) {
            if (integer == sigNo) {
                //开始信令
                return true;
            }
        }

        // Sig 34500 counts as a start only when its data's state field is "start".
        if (sigNo == 34500 && "start".equals(message.getModel().get_P_Data().optString("state"))) {
            return true;
        }

        // For sig 36002, optype 1 marks a start. Other optypes return false without looking at
        // interact_action.
        if (sigNo == 36002) {
            int signalOptype = SignalUtil.parseOptype(message.getSignalData());
            LcsLogger.log(TAG, "start -> sigNo: " + sigNo + " , optype: " + signalOptype);
            if (signalOptype == 1) {
                return true;
            }
        } else {
            // Old-version signals are recognized only as sig 34200 whose action field parses to
            // "Hdkt_sendQuestion".
            if (message.isOldVersion()) {
                if (sigNo == 34200
                        && "Hdkt_sendQuestion".equals(SignalUtil.parseA(message.getSignalData()))) {
                    return true;
                }
            } else {
                //扩展字段interact_action
                try {
                    // The default 0 is neither start nor close, so a missing field yields false.
                    Object object = message.getExt("interact_action", 0);
                    if (object instanceof Integer) {
                        int action = (int) object;
                        if (action == InteractAction.start) {
                            return true;
                        }
                        // A close action is tagged interact_end on the underlying message. A later
                        // isEndSignal call then returns true from the tag without re-parsing.
                        if (action == InteractAction.close) {
                            if (message.mediaMessage != null) {
                                message.mediaMessage.setExt(TagType.KEY, TagType.interact_end);
                            }
                            if (message.lcsModel != null) {
                                message.lcsModel.setExt(TagType.KEY, TagType.interact_end);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 判定结束信令
     */
    public static boolean isEndSignal(MediaMessage message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 43692, new Class[]{MediaMessage.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // An interact_end tag stored earlier, here or by isStartSignalInner, returns true at once.
        Object type = message.getExt(TagType.KEY, TagType.normal);
        if (type.equals(TagType.interact_end)) {
            return true;
        }
        boolean result = isEndSignalInner(new SignalModelAdapter(message, null));
        if (result) {
            message.setExt(TagType.KEY, TagType.interact_end);
        }
        return result;
    }

    public static boolean isEndSignal(LcsModel message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 43693, new Class[]{LcsModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Object type = message.getExt(TagType.KEY, TagType.normal);
        if (type.equals(TagType.interact_end)) {
            return true;
        }
        // Same caching as the MediaMessage overload, applied to the LcsModel's ext.
        boolean result = isEndSignalInner(new SignalModelAdapter(null, message));
        if (result) {
            message.setExt(TagType.KEY, TagType.interact_end);
        }
        return result;

    }


    private static boolean isEndSignalInner(SignalModelAdapter message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 43694, new Class[]{SignalModelAdapter.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int sigNo = message.getSigNo();
        //结束信令
        for (SignalHolder value2 : startAndEndSignalMap.values()) {
            if (value2.endSignal == sigNo) {
                return true;
            }
        }
        // Sig 34500 ends when its state field is "end".
        if (sigNo == 34500 && "end".equals(message.getModel().get_P_Data().optString("state"))) {
            return true;
        }
        if (sigNo == 36002) {
            int signalOptype = SignalUtil.parseOptype(message.getSignalData());
            LcsLogger.log(TAG, "end -> sigNo: " + sigNo + " , optype: " + signalOptype);
            int pid = SignalUtil.parsePid(message.getSignalData());
            // Pid 112 ends on optype 3. Every other pid ends on optype 5, so optype 3 with another
            // pid is not an end.
            if (pid == 112) {
                if (signalOptype == 3) {//集体发言 比较特殊
                    return true;
                }
            } else if (signalOptype == 5) {
                return true;
            }
        } else {
            if (message.isOldVersion()) {
                // The old-version end mirrors the start rule, using the action
                // "Hdkt_closeQuestion".
                if (sigNo == 34200 && "Hdkt_closeQuestion".equals(SignalUtil.parseA(message.getSignalData()))) {
                    return true;
                }
            } else {//扩展字段interact_action
                try {
                    Object object = message.getExt("interact_action", 0);
                    if (object instanceof Integer) {
                        int action = (int) object;
                        if (action == InteractAction.close) {
                            return true;
                        }
                        // Mirror of the start check: a start action is tagged interact_start so
                        // that isStartSignal can answer from the tag later.
                        if (action == InteractAction.start) {
                            if (message.mediaMessage != null) {
                                message.mediaMessage.setExt(TagType.KEY, TagType.interact_start);
                            }
                            if (message.lcsModel != null) {
                                message.lcsModel.setExt(TagType.KEY, TagType.interact_start);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    /**
     * 获取指令描述
     */
    public static String getInteractText(MediaMessage message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 43695, new Class[]{MediaMessage.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int sig_no = message.sig_no;

        //是否重新定义
        Object nameObject = message.getExt("interact_name", null);
        if (nameObject instanceof String && !TextUtils.isEmpty(nameObject.toString())) {
            return (String) nameObject;
        }

        // For sig 36002 the pid table is used. An unlisted pid falls through and, since 36002 is
        // not in the pair table, ends with null.
        if (sig_no == 36002) {
            int pid = SignalParser.get(message).get_Pid();
            String pidMapString = pidMap.get(pid);
            if (!TextUtils.isEmpty(pidMapString)) {
                return pidMapString;
            }
        }

        if (sig_no == 34500) {
            return "舒尔特";
        }

        // Sig 34200 gets one name for questionType 44 and a generic name for every other type,
        // including a missing one, which reads as 0.
        if (sig_no == 34200) {
            int questionType = SignalParser.get(message).get_P_Data().optInt("questionType");
            if (questionType == 44) {
                return "口述题";
            }
            return "互动题";
        }

        // Red packet signals are named by data type 1 or 2. Any other type, or a parsing error,
        // falls through to the pair table's text for 36003.
        if (sig_no == 36003 || sig_no == 36004) {
            try {
                int redPackType = SignalParser.get(message).get_data_().optInt("type");
                if (redPackType == 1) {
                    return "红包";
                }
                if (redPackType == 2) {
                    return "手速红包";
                }
            } catch (Exception e) {

            }
        }

        // The start key is tried first, then the end signals. Either end of a pair gets the same
        // text.
        SignalHolder text = startAndEndSignalMap.get(sig_no);
        if (text != null) {
            return text.text;
        } else {
            Iterator<Map.Entry<Integer, SignalHolder>> iterator = startAndEndSignalMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, SignalHolder> entry = iterator.next();
                SignalHolder value = entry.getValue();
                if (value.endSignal == sig_no) {
                    return value.text;
                }
            }
        }
        // Signals matched by no rule have no name.
        return null;
    }


    /**
     * Values read from the interact_action ext field.
     */
    public @interface InteractAction {

        int start = 1;
        /**
         * 关闭
         */
        int close = 2;
    }


    /**
     * KEY is the ext entry in which isStartSignal and isEndSignal store their result. The other
     * three strings are the values it can hold, with normal as the default when the entry is
     * unset.
     */
    public @interface TagType {
        String KEY = "_l_NA_tag__signal_type";
        String interact_start = "interact_start";
        String interact_end = "interact_end";
        String normal = "normal";
    }

    /**
     * MediaMessage与LcsModel属性的统一
     */
    public static class SignalModelAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MediaMessage mediaMessage;
        private LcsModel lcsModel;
        /**
         * Taken once at construction from whichever model is present. Reads go through this
         * reference, while tags are written through the models' own setExt.
         */
        private Map<String, Object> ext;

        /**
         * The MediaMessage takes precedence when both are given. The public methods always pass
         * exactly one model and null for the other.
         */
        private SignalModelAdapter(MediaMessage mediaMessage, LcsModel lcsModel) {
            this.mediaMessage = mediaMessage;
            this.lcsModel = lcsModel;
            ext = mediaMessage != null ?
                    mediaMessage.getExt() : lcsModel != null ? lcsModel.getExtMap() : null;
        }

        /**
         * Returns 0 when neither model is present, which matches no sig number tested in this
         * class.
         */
        int getSigNo() {
            if (mediaMessage != null) {
                return mediaMessage.sig_no;
            }
            if (lcsModel != null) {
                return lcsModel.sigNo;
            }
            return 0;
        }

        /**
         * Falls back to the LcsModel whenever no MediaMessage is set.
         */
        SignalParser getModel() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43697, new Class[0], SignalParser.class);
            if (result.isSupported) {
                return (SignalParser) result.result;
            }
            if (mediaMessage != null) {
                return SignalParser.get(mediaMessage);
            }
            return SignalParser.get(lcsModel);
        }

        /**
         * The default is returned only when the key is absent. A key present with a null value
         * returns null.
         */
        Object getExt(String key, Object defaultValue) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 43698, new Class[]{String.class, Object.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            if (ext != null && ext.containsKey(key)) {
                return ext.get(key);
            }
            return defaultValue;
        }

        /**
         * Returns the raw signal JSON text that the SignalUtil parsers read, or "" when no model
         * is present.
         */
        String getSignalData() {
            if (mediaMessage != null) {
                return mediaMessage.msg;
            }
            if (lcsModel != null) {
                return lcsModel.signalData;
            }
            return "";
        }

        /**
         * For an LcsModel, version 0 counts as old. With no model at all, the result is false.
         */
        boolean isOldVersion() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43699, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (mediaMessage != null) {
                return mediaMessage.isOldVersion();
            }
            return lcsModel != null && lcsModel.version == 0;
        }
    }
}
