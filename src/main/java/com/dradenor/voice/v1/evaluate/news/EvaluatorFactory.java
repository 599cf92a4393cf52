/*
 * Chooses which evaluators run for one request. createEvaluatorList asks for the ZYB evaluator
 * first and the CS evaluator second, keeping each one that is not null. The ZYB choice depends on
 * the operation type, the language, the score type and the run flags, and isSelectV2 picks the V2
 * class. CS applies only to Chinese requests with score type 6. It is either forced by a run flag,
 * or enabled by the stored local model together with the cloud config's API level, memory and
 * mCuid bucket gates.
 */
package com.dradenor.voice.v1.evaluate.news;

import android.os.Build;

import com.baidu.homework.common.utils.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.audio_model.ModelPreference;
import com.dradenor.voice.audio_model.ModelResRoot;
import com.dradenor.voice.audio_model.ModelTool;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.utils.Utils;
import com.dradenor.voice.v2.evaluate.ZybOnlineEvaluatorV2;

import java.util.ArrayList;
import java.util.List;

public class EvaluatorFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG = "EvaluatorFactory";

    /**
     * 创建评测器列表
     */
    public List<Evaluator> createEvaluatorList(CloudConfig cloudConfig, GlobalConfig globalConfig, RequestConfig requestConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cloudConfig, globalConfig, requestConfig}, this, changeQuickRedirect, false, 31526, new Class[]{CloudConfig.class, GlobalConfig.class, RequestConfig.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // The list holds the ZYB evaluator and the CS evaluator, each when it applies, and is
        // never null. It is empty when no evaluator applies.
        Evaluator zybEvaluator = createZYBEvaluator(cloudConfig, globalConfig, requestConfig);
        List<Evaluator> evaluatorList = new ArrayList<>();
        if (zybEvaluator != null) {
            evaluatorList.add(zybEvaluator);
        }
        Evaluator csEvaluator = createCSEvaluator(cloudConfig, globalConfig, requestConfig);
        if (csEvaluator != null) {
            evaluatorList.add(csEvaluator);
        }
        return evaluatorList;
    }

    public Evaluator createZYBEvaluator(CloudConfig cloudConfig, GlobalConfig globalConfig, RequestConfig requestConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cloudConfig, globalConfig, requestConfig}, this, changeQuickRedirect, false, 31527, new Class[]{CloudConfig.class, GlobalConfig.class, RequestConfig.class}, Evaluator.class);
        if (proxy.isSupported) {
            return (Evaluator) proxy.result;
        }
        // No ZYB evaluator without a request, its ZYB sub-config, or isEvaluateRecord set.
        if (requestConfig == null || requestConfig.zybRequestConfig == null || !requestConfig.isEvaluateRecord) {
            return null;
        }
        // Operation type 1 returns an online evaluator before the language and score checks below.
        if (requestConfig.getOperationType() == 1) {
            return requestConfig.zybRequestConfig.isSelectV2() ? new ZybOnlineEvaluatorV2() : new ZybOnlineEvaluator();
        }

        // Example: a Chinese request with mScoreType 3 gets no ZYB evaluator even when
        // runZybEvaluator is true; with mScoreType 6 it falls through to the flag.
        if (requestConfig.isChinese && (requestConfig.mScoreType == 1 || requestConfig.mScoreType == 3 || requestConfig.mScoreType == 5)) {
            return null;
        }
        if (requestConfig.runZybEvaluator) {
            return requestConfig.zybRequestConfig.isSelectV2() ? new ZybOnlineEvaluatorV2() : new ZybOnlineEvaluator();
        }
        if (requestConfig.runZybNativeEvaluator) {
        }
        return null;
    }

    public Evaluator createCSEvaluator(CloudConfig cloudConfig, GlobalConfig globalConfig, RequestConfig requestConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cloudConfig, globalConfig, requestConfig}, this, changeQuickRedirect, false, 31528, new Class[]{CloudConfig.class, GlobalConfig.class, RequestConfig.class}, Evaluator.class);
        if (proxy.isSupported) {
            return (Evaluator) proxy.result;
        }
        // CS never runs for operation type 1 or when isEvaluateRecord is false.
        if (requestConfig == null || !requestConfig.isEvaluateRecord || requestConfig.getOperationType() == 1) {
            return null;
        }
        if (!requestConfig.isChinese || requestConfig.mScoreType != 6) {
            return null;
        }
        // runCsEvaluator skips the local model check and uses the no-argument constructor.
        if (requestConfig.runCsEvaluator) {
            return new CSEvaluator();
        }
        // Both remaining ways to get a CS evaluator need the stored CS model; without it the
        // result is null.
        ModelResRoot cs = ModelTool.checkModel(ModelPreference.VOICE_CS_RES);
        if (cs == null) {
            return null;
        }
        if (requestConfig.runCsNativeEvaluator) {
            return new CSEvaluator(cs);
        }
        int apiLvl = UrlUtils.toInt(cloudConfig.nativeEnable.android.apiLvl);//系统要求的最小API版本
        int memorySize = UrlUtils.toInt(cloudConfig.nativeEnable.android.memory);//系统要求的最小运存大小
        boolean apiEnable = Build.VERSION.SDK_INT >= apiLvl;
        // Total memory must be strictly above the cloud minimum, while the API level may equal it.
        boolean memoryEnable = Utils.getSysteTotalMemorySize(requestConfig.context) > memorySize;
        //native落地
        if (apiEnable && memoryEnable) {
            String cs1 = cloudConfig.nativeEngineStrategy.cs;
            int[] resArr = new int[2];
            ModelTool.dealLeftRight(resArr, cs1);
            int s = ModelTool.dealMod(requestConfig.zybRequestConfig.mCuid);
            // Both bounds are exclusive: with resArr {10, 50}, an s of 10 or 50 gets no CS
            // evaluator, while 11 through 49 do.
            if (resArr[0] < s && s < resArr[1]) {
                // Setting runCsEvaluator on the shared request means a later call for the same
                // request, such as the complete-upload second pass, takes the earlier branch and
                // gets a no-argument CSEvaluator without the model.
                requestConfig.runCsEvaluator = true;
                return new CSEvaluator(cs);
            }
        }
        return null;
    }
}
