// Stand-in for the vendor speech SDK's short name of NativeCfgLoader (com.lanvatia.eval.j).
package com.lanvatia.eval;

import org.json.JSONObject;

import java.io.File;

public class j {
    public static JSONObject a(File resRoot, String[] resNames) {
        return NativeCfgLoader.loadNativeCfgJson(resRoot, resNames);
    }
}
