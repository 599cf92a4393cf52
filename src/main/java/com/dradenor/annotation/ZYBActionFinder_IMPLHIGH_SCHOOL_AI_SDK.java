/*
 * Resolves the AI_-prefixed action names of this group to class names, all under one actions
 * package, through a static map of seventeen entries that the constructor fills. findAction hands
 * the call to the Robust patch proxy first and reads the map only when no patch takes it. Names
 * outside the table give null.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLHIGH_SCHOOL_AI_SDK implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLHIGH_SCHOOL_AI_SDK() {
        // Writes into the class-wide map, so the entries put by the first construction serve every
        // instance. Later constructions overwrite each key with an identical value, and the size
        // stays 17.
        HashMap<String, String> hashMap = annoCaches;

        hashMap.put("AI_checkWindowFlags", "com.dradenor.highschool.aisdk.actions.CheckWindowFlagsAction");
        hashMap.put("AI_checkPermission", "com.dradenor.highschool.aisdk.actions.CheckPermissionAction");
        // Several keys do not use the class's wording: "AI_ChangeDeviceVolume" gives
        // SetAudioVolumeAction and "AI_gotoWriteSettings" gives OpenWriteSettingAction. Search by
        // the key string, not by the class name.
        hashMap.put("AI_ChangeDeviceVolume", "com.dradenor.highschool.aisdk.actions.SetAudioVolumeAction");
        hashMap.put("AI_changeBrightnessMode", "com.dradenor.highschool.aisdk.actions.SetBrightnessModeAction");
        hashMap.put("AI_NetworkType", "com.dradenor.highschool.aisdk.actions.NetworkTypeAction");
        hashMap.put("AI_saveToAlbum", "com.dradenor.highschool.aisdk.actions.SaveToAlbumAction");
        hashMap.put("AI_GetDeviceVolume", "com.dradenor.highschool.aisdk.actions.GetAudioVolumeAction");
        hashMap.put("AI_ChangeScreenBrightness", "com.dradenor.highschool.aisdk.actions.SetScreenBrightnessAction");
        hashMap.put("AI_GetScreenBrightness", "com.dradenor.highschool.aisdk.actions.GetScreenBrightnessAction");
        hashMap.put("AI_requestPermission", "com.dradenor.highschool.aisdk.actions.RequestPermissionAction");
        hashMap.put("AI_getHighSchoolAISdkVersionAction", "com.dradenor.highschool.aisdk.actions.GetHighSchoolAISdkVersionAction");
        hashMap.put("AI_configWindowFlags", "com.dradenor.highschool.aisdk.actions.ConfigWindowFlagsAction");
        hashMap.put("AI_gotoWriteSettings", "com.dradenor.highschool.aisdk.actions.OpenWriteSettingAction");
        hashMap.put("AI_NetworkSpeed", "com.dradenor.highschool.aisdk.actions.NetworkSpeedAction");
        hashMap.put("AI_checkWriteSettingsState", "com.dradenor.highschool.aisdk.actions.CheckWriteSettingAction");
        hashMap.put("AI_getBrightnessMode", "com.dradenor.highschool.aisdk.actions.GetBrightnessModeAction");
        hashMap.put("AI_gotoAppSettings", "com.dradenor.highschool.aisdk.actions.OpenAppSettingAction");
    }

    @Override
    public String findAction(String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 27235, new Class[]{String.class}, String.class);
        // When a patch reports support, its result is returned as is, checked only by the String
        // cast.
        if (result.isSupported) {
            return (String) result.result;
        }
        return annoCaches.get(action);
    }
}
