/*
 * Removes blacklisted signals from a replay signal map keyed by time, using a blacklist taken from
 * the room's student template style config. The blacklist is round-tripped through Gson into a map
 * from signal-number keys to Item rules. Each rule names a slash-separated path into either the
 * signal's data object or its ext map, plus a list of forbidden values. removeNotSupportInteractX
 * asks verifyMediaMessageSupportedByBlackList for each message. That method picks the first
 * matching key, and checkSupportedByParseRule then uses find to read the path value. Matching
 * messages are removed from the caller's map in place.
 */
package com.dradenor.yike.mvp.record.signals.utils;

import android.text.TextUtils;

import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.livecommon.baseroom.data.center.RoomDataCenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.log.LcsLogger;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回放信令移除工具类。
 * 回放信令的数据，根据配置，进行处理
 */
public class RecordSignalRemover {

    private static final String TAG = "RecordSignalRemover";
    /**
     * Every method in this class first passes its arguments to PatchProxy.proxy with this field.
     * When the returned result reports isSupported, that result is used and the method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 移除不支持的信令
     */
    public static void removeNotSupportInteractX(Map<Long, MediaMessage> timetoMessage, long liveId, long lessonId) {
        if (PatchProxy.proxy(new Object[]{timetoMessage, new Long(liveId), new Long(lessonId)}, null, changeQuickRedirect, true, 43683, new Class[]{Map.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty map has nothing to filter, so it is left untouched.
        if (timetoMessage == null || timetoMessage.isEmpty()) {
            return;
        }
        String brief = null;
        // Any exception thrown while walking the config chain is swallowed. brief then stays null,
        // so the method logs the missing blacklist and returns.
        try {
            //配置中的信令黑名单, 转为json串
            HashMap<String, Object> signoFilterBlacklist = RoomDataCenter.getRoomData(liveId, lessonId).config.studentTplConf.styleConfigDTO.signoFilterBlacklist;
            Gson gson = new Gson();
            // Gson serializes a null blacklist to the text "null" rather than an empty string.
            // That text passes the emptiness check, parses back to a null map, and the method
            // returns at the map check.
            brief = gson.toJson(signoFilterBlacklist);
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(brief)) {
            LcsLogger.log(TAG, "未配置信令黑名单");
            return;
        }
        // The round trip turns the loosely typed Object values into Item objects. For example,
        // {"36000-36010":{"key":"extra/pid","value":["106"]}} becomes one Item with key
        // "extra/pid" and value ["106"].
        Map<String, Item> map = new Gson().fromJson(brief, new TypeToken<Map<String, Item>>() {
        }.getType());

        if (map == null || map.isEmpty()) {
            return;
        }
        //筛选结果
        List<TimedMediaMessage> removeList = new ArrayList<TimedMediaMessage>();
        // Matches are collected first and removed afterwards, so the map is never changed while
        // its entry iterator is running.
        Iterator<Map.Entry<Long, MediaMessage>> iterator = timetoMessage.entrySet().iterator();

        //找到不支持的信令
        while (iterator.hasNext()) {
            Map.Entry<Long, MediaMessage> entry = iterator.next();
            long key = entry.getKey();
            MediaMessage value = entry.getValue();
            // A false result means the message matched a blacklist rule and must be dropped.
            if (!verifyMediaMessageSupportedByBlackList(value, map)) {
                removeList.add(new TimedMediaMessage(key, value));
            }
        }
        // The size is taken before any removal so the log below can report the original, removed
        // and remaining counts.
        final int old = timetoMessage.size();
        //移除不支持的信令
        if (!removeList.isEmpty()) {
            StringBuilder sb;
            for (TimedMediaMessage message : removeList) {
                timetoMessage.remove(message.time);
                // Log building is isolated, so an error while formatting one entry cannot stop the
                // removal of the rest.
                try {
                    sb = new StringBuilder("不支持的黑名单互动题, sigNo= ");
                    sb.append(message.message == null ? "M" : message.message.sig_no).append(" , packId= ");
                    sb.append(message.message == null ? "M" : message.message.packageId);
                    LcsLogger.log(TAG, sb.toString());
                } catch (Exception e) {
                }
            }
        }
        LcsLogger.log(TAG, "处理不支持的黑名单互动题后, 原始信令数= " + old + ", 不支持的信令数= " + removeList.size() + " , 剩余信令数= " + (old - removeList.size()));
    }

    /**
     * Keeps the map key alongside its message so the entry can later be removed by time.
     */
    static class TimedMediaMessage {
        long time;
        MediaMessage message;

        public TimedMediaMessage(long time, MediaMessage message) {
            this.time = time;
            this.message = message;
        }
    }

    /**
     * Gson fills key (the lookup path) and value (the forbidden values) by field name. Both fields
     * stay null when the JSON lacks them.
     */
    public static class Item implements INoProguard {
        String key;
        List<String> value;

        private Item() {
        }
    }

    /**
     * 校验配置的信令是否在黑名单中
     */
    private static boolean verifyMediaMessageSupportedByBlackList(MediaMessage msg, Map<String, Item> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg, map}, null, changeQuickRedirect, true, 43684, new Class[]{MediaMessage.class, Map.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Entries are tried in the map's iteration order. The first key that matches the sig_no
        // alone decides the result, and empty keys are skipped.
        for (Map.Entry<String, Item> entry : map.entrySet()) {
            String key1 = entry.getKey();
            Item item = entry.getValue();
            if (TextUtils.isEmpty(key1)) {
                continue;
            }
            /*
            起止范围形式的key，sigNo在范围内(含两端)即命中
             */
            if (key1.contains("-")) {
                // A key like "36000-36010" matches sig_no 36005, and both ends are included.
                String split1[] = key1.split("-");
                if (msg.sig_no >= Integer.parseInt(split1[0]) && msg.sig_no <= Integer.parseInt(split1[1])) {
                    return checkSupportedByParseRule(msg, item);
                }
                continue;
            }
            // A key without a dash matches only when it equals the decimal text of sig_no, for
            // example "36002".
            if (key1.equals(msg.sig_no + "")) {
                return checkSupportedByParseRule(msg, item);
            }
        }
        // When no key matches, the message is treated as supported and is kept.
        return true;
    }


    /**
     * 根据解析的结果进行判断
     */
    private static boolean checkSupportedByParseRule(MediaMessage msg, Item rule) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg, rule}, null, changeQuickRedirect, true, 43685, new Class[]{MediaMessage.class, Item.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A rule with no key marks the message unsupported. A rule with a key but no values keeps
        // it.
        if (rule == null || TextUtils.isEmpty(rule.key)) {
            return false;
        }
        if (rule.value == null || rule.value.isEmpty()) {
            return true;
        }
        // By default the path is read from the signal's parsed data object.
        JSONObject dataJo = SignalParser.get(msg).get_data_();
        String type = "data";
        // The ext map is used only when it is non-empty. Otherwise type stays "data", so an
        // "extra" path segment is not skipped and is looked up inside the data object instead.
        if (rule.key.startsWith("extra/") || rule.key.startsWith("/extra/")) {
            Map<String, Object> ext = msg.getExt();
            if (ext != null && !ext.isEmpty()) {
                dataJo = new JSONObject(msg.getExt());
                type = "extra";
            }
        }


        String find = find(dataJo, rule, type);


        // With rule key "extra/pid", values ["106"] and ext {pid:106}, find yields "106", which is
        // listed, so false is returned and the message is removed. An empty lookup result keeps
        // the message.
        if (!TextUtils.isEmpty(find)) {
            return !rule.value.contains(find);
        }
        return true;
    }

    //按key中以"/"分隔的路径逐级查找取值, 跳过与flag相同的段
    private static String find(JSONObject jsonObject, Item rule, String flag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject, rule, flag}, null, changeQuickRedirect, true, 43686, new Class[]{JSONObject.class, Item.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // For example, "/extra/a/b" splits into "", "extra", "a" and "b". With flag "extra", "a"
        // is descended into and "b" is read as the result.
        String[] keys = rule.key.split("/");
        String result = "";
        int count = keys == null ? 0 : keys.length;
        for (int i = 0; i < count; i++) {
            String key = keys[i];
            // Empty segments from leading or doubled slashes are skipped, as is the segment naming
            // the source, so paths may be written with or without that prefix.
            if (TextUtils.isEmpty(key) || (!TextUtils.isEmpty(flag) && flag.equals(key))) {
                continue;
            }
            // Only the final segment is read as a string. optString gives "" when the key is
            // absent.
            if (i == count - 1) {
                result = jsonObject.optString(key);
                break;
            }
            Object object = jsonObject.opt(key);
            if (object instanceof JSONObject) {
                jsonObject = (JSONObject) object;
            } else if (object instanceof String) {
                try {
                    jsonObject = new JSONObject(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            } else {
                break;
            }
        }
        // An empty string is returned whenever the path breaks early, and the caller then keeps
        // the message.
        return result;
    }
}
