/*
 * Turns one server switch item into locally stored booleans: a master flag for interactions plus
 * one flag per interaction type. saveInteractSwitches reads match for the master flag and a JSON
 * integer list in val for the type flags. When anything is missing, empty or unparsable, it clears
 * every type flag instead. resetInteractSwitches clears the master flag and every type flag.
 * InteractType ties each numeric type code sent by the server to the DataStore key its flag is
 * kept under.
 */
package com.baidu.homework.livecommon.config;

import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.livecommon.util.GsonHolder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStore;

import java.util.ArrayList;

public class InteractSwitchManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each constant pairs the numeric code found in the server list with the key of its stored
     * flag, and codes 1 to 10 are each used once.
     */
    public enum InteractType {
        ZGK(1, SwitchKeys.KEY_COMMOM_INTERACT_ZGK_SWI),
        YESNO(2, SwitchKeys.KEY_COMMOM_INTERACT_YESNO_SWI),
        VOTE(3, SwitchKeys.KEY_COMMOM_INTERACT_VOTE_SWI),
        INSERT(4, SwitchKeys.KEY_COMMOM_INTERACT_INSERT_SWI),
        VOTE_RESULT(5, SwitchKeys.KEY_COMMOM_INTERACT_VOTERESULT_SWI),
        CHOOSE(6, SwitchKeys.KEY_COMMOM_INTERACT_CHOOSE_SWI),
        HAND_REC_RESULT(7, SwitchKeys.KEY_COMMOM_INTERACT_HANDRECRSULT_SWI),
        CHAT_ON_WALL(8, SwitchKeys.KEY_COMMOM_INTERACT_CHATONWALL_SWI),
        ANSWER_ON_WALL(9, SwitchKeys.KEY_COMMOM_INTERACT_ANSWERONWALL_SWI),
        WRITE_ON_WALL(10, SwitchKeys.KEY_COMMOM_INTERACT_WRITEONWALL_SWI);

        public static ChangeQuickRedirect changeQuickRedirect;
        public int value;
        public SwitchKeys spKey;

        InteractType(int value, SwitchKeys spKey) {
            this.value = value;
            this.spKey = spKey;
        }

        /**
         * Linear reverse lookup from code to constant; a code outside 1..10 yields null, so
         * callers must check the result.
         */
        static InteractType findType(int value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 13121, new Class[]{Integer.TYPE}, InteractType.class);
            if (proxy.isSupported) {
                return (InteractType) proxy.result;
            }
            InteractType[] values = values();
            for (InteractType interactType : values) {
                if (interactType.value == value) {
                    return interactType;
                }
            }
            return null;
        }
    }

    public static void saveInteractSwitches(AppSwitchItem appSwitchItem) {
        if (PatchProxy.proxy(new Object[]{appSwitchItem}, null, changeQuickRedirect, true, 13117, new Class[]{AppSwitchItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (appSwitchItem != null) {
            // Only a match of exactly 1 turns interactions on; any other value stores false and
            // skips parsing, so every type flag ends up false in the loop below.
            boolean z = appSwitchItem.match == 1;
            DataStore.putBoolean(SwitchKeys.KEY_COMMOM_INTERACT_ALL_SWI, z);
            if (z && !TextUtils.isEmpty(appSwitchItem.val)) {
                try {
                    // val holds a JSON list of the enabled interact type values
                    ArrayList arrayList = (ArrayList) GsonHolder.getGson().fromJson(appSwitchItem.val, new TypeToken<ArrayList<Integer>>() {
                    }.getType());
                    // An empty list "[]" falls through to the clearing loop, which leaves the
                    // master flag true but every type flag false.
                    if (arrayList != null && arrayList.size() > 0) {
                        for (InteractType interactType : InteractType.values()) {
                            // Example: val "[1,3]" stores true for ZGK and VOTE and false for the
                            // other eight, and codes not in the enum are ignored.
                            DataStore.putBoolean(interactType.spKey, arrayList.contains(Integer.valueOf(interactType.value)));
                        }
                        return;
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached for a null item, a match other than 1, an empty val, bad JSON or an empty list.
        // For a null item the master flag is not written, so its earlier value stays.
        for (InteractType interactType2 : InteractType.values()) {
            DataStore.putBoolean(interactType2.spKey, false);
        }
    }

    public static void resetInteractSwitches() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DataStore.putBoolean(SwitchKeys.KEY_COMMOM_INTERACT_ALL_SWI, false);
        for (InteractType interactType : InteractType.values()) {
            DataStore.putBoolean(interactType.spKey, false);
        }
    }
}
