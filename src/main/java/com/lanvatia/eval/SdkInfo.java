/*
 * Lazily created singleton holding this SDK's version fields, plus version and module text that
 * the constructor requests from the native AIEngine once. Each request fills a zeroed 2048-byte
 * buffer and turns the first ret bytes into a string. The version reply is parsed as JSON and only
 * its "version" field is kept.
 */
package com.lanvatia.eval;

import com.lanvatia.AIEngine;
import com.lanvatia.eval.core.TextUtil;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

//
// -------- SDK信息 --------
//
public class SdkInfo
{
    private static SdkInfo instance;
    protected SdkInfo()
    {
        versionMajor = 2;
        versionMinor = 0;
        versionPatch = 7;
        versionTweak = 0;
        versionBuild = "";

        // Joins major, minor and patch with dots and appends versionBuild with no separator;
        // versionTweak is not part of it.
        version = versionMajor + "." + versionMinor + "." + versionPatch + versionBuild;

        commonSdkVersion = "";
        {
            // 请求CommonSdk版本信息
            byte[] capBuf = new byte[2048];
            Arrays.fill(capBuf, (byte) 0);

            // The return value is passed to fromBytes as the number of bytes to read from capBuf.
            int ret = AIEngine.aiengine_opt(0, AIEngine.OPT_GET_VERSION, capBuf, capBuf.length);

            String capabilities = TextUtil.fromBytes(capBuf, ret);

            try
            {
                // If the reply is not valid JSON or lacks "version", commonSdkVersion keeps its
                // initial value.
                JSONObject retJson = new JSONObject(capabilities);
                if (retJson.has("version"))
                {
                    commonSdkVersion = retJson.getString("version");
                }
            }
            catch (JSONException ex)
            {
                ex.printStackTrace();
            }
        }

        {
            // 请求CommonSdk能力集合
            byte[] out = new byte[2048];
            Arrays.fill(out, (byte) 0);

            int ret = AIEngine.aiengine_opt(0, AIEngine.OPT_GET_MODULES, out, out.length);

            // The module list is stored as raw text and not parsed.
            commonSdkModules = TextUtil.fromBytes(out, ret);
        }
    }

    // 最高版本号
    public final int versionMajor;
    // 次级版本号
    public final int versionMinor;
    // 补丁版本号
    public final int versionPatch;
    // 微调版本号
    public final int versionTweak;
    // 编译版本号
    public final String versionBuild;
    // 综合号
    public final String version;


    // CommonSdk版本号
    public String commonSdkVersion;
    // CommonSdk能力集合
    public String commonSdkModules;

    public static SdkInfo getInstance()
    {
        if ( instance == null )
        {
            synchronized (SdkInfo.class)
            {
                if (instance == null)
                {
                    instance = new SdkInfo();
                }
            }
        }

        return instance;
    }

    @Override
    public String toString()
    {
        return "SdkInfo{" +
                "versionMajor=" + versionMajor +
                ", versionMinor=" + versionMinor +
                ", versionPatch=" + versionPatch +
                ", versionTweak=" + versionTweak +
                ", versionBuild='" + versionBuild + '\'' +
                ", version='" + version + '\'' +
                ", commonSdkVersion='" + commonSdkVersion + '\'' +
                ", commonSdkModules='" + commonSdkModules + '\'' +
                '}';
    }
}
