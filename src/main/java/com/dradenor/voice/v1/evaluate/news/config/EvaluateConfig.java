/*
 * Holds the scoring options for one evaluation as mutable fields with plain getters and setters:
 * two int switches that both start at 1, and a reference-text filter type that starts at
 * NO_FILTER. toString asks PatchProxy first and builds its own text from the three fields only if
 * the proxy does not supply one.
 */
package com.dradenor.voice.v1.evaluate.news.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.v1.evaluate.Constant;

/**
 * 评测相关配置
 */
public class EvaluateConfig {

    /**
     * Static, so one hook is shared by every instance and is handed to PatchProxy.proxy in
     * toString.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both switches default to 1, and their setters store any int with no range check.
     */
    protected int syllable = 1;
    protected int phdet = 1;
    protected Constant.FilterTypeEnum refTextFilterType = Constant.FilterTypeEnum.NO_FILTER;

    public int getSyllable() {
        return syllable;
    }

    public int getPhdet() {
        return phdet;
    }

    public void setSyllable(int syllable) {
        this.syllable = syllable;
    }

    public void setPhdet(int phdet) {
        this.phdet = phdet;
    }

    public Constant.FilterTypeEnum getRefTextFilterType() {
        return refTextFilterType;
    }

    public void setRefTextFilterType(Constant.FilterTypeEnum refTextFilterType) {
        this.refTextFilterType = refTextFilterType;
    }

    @Override
    public String toString() {
        // When the proxy reports isSupported, its result is cast to String and returned, and none
        // of the fields below are read.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31546, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        final StringBuilder sb = new StringBuilder("EvaluateConfig{");
        sb.append("syllable=").append(syllable);
        sb.append(", phdet=").append(phdet);
        sb.append(", refTextFilterType=").append(refTextFilterType);
        sb.append('}');
        return sb.toString();
    }
}
