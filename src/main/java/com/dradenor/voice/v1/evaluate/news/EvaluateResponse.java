/*
 * Carries one evaluation result back to callers. It holds a status, a segment index, final flags,
 * the source that produced the result, a record id, a packet type, the raw source text and a
 * nested list of hypotheses. The constructors give each nested object and string field a non-null
 * start value, and toString prints each level in turn.
 */
package com.dradenor.voice.v1.evaluate.news;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.v1.evaluate.model_net.Hypotheses;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EvaluateResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 结果来源-自建
     */
    public static final String RESULT_SOURCE_ZYB = "Zyb_Cloud";
    /**
     * 结果来源
     */
    public static final String RESULT_SOURCE_CS_CLOUD = "Third_CS_Cloud";
    /**
     * A third value for resultSource. resultSource itself starts as an empty string, which matches
     * none of the three.
     */
    public static final String RESULT_SOURCE_CS_NATIVE = "Third_CS_Native";
    public int status;
    /**
     * 当前段索引
     */
    public int segment;
    /**
     * Kept apart from result.isFinal, and left out of toString.
     */
    public boolean isFinalV2;
    public ResultEntity result;
    public String resultSource="";
    /**
     * 一次评测任务的记录id
     */
    public String id;
    /**
     * 回包类型
     */
    public String type;
    /**
     * 源数据
     */
    public String resultOrigin = "";

    /**
     * result, id and type start non-null here, and resultSource and resultOrigin at their
     * declarations, so a fresh response prints no null fields.
     */
    public EvaluateResponse() {
        result = new ResultEntity();
        id = "";
        type = "";
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSegment() {
        return segment;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31523, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Prints every field except isFinalV2, with result expanded through the nested toString
        // methods.
        return "EvaluateResponse{" +
                ", resultSource='" + resultSource + '\'' +
                ", status=" + status +
                ", segment=" + segment +
                ", result=" + result +
                ", id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", resultOrigin='" + resultOrigin + '\'' +
                '}';
    }

    /**
     * Serializable, as is HypothesesEntity, while EvaluateResponse is not; hypotheses starts as an
     * empty list and is non-null until a setter passes null.
     */
    public static class ResultEntity implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 是否为最终结果
         */
        public boolean isFinal;
        public List<HypothesesEntity> hypotheses;

        public ResultEntity() {
            hypotheses = new ArrayList<>();
        }

        public boolean isFinalX() {
            return isFinal;
        }

        public void setFinalX(boolean aFinal) {
            isFinal = aFinal;
        }

        public List<HypothesesEntity> getHypotheses() {
            return hypotheses;
        }

        public void setHypotheses(List<HypothesesEntity> hypotheses) {
            this.hypotheses = hypotheses;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31524, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return "ResultEntity{" +
                    "isFinal=" + isFinal +
                    ", hypotheses=" + hypotheses +
                    '}';
        }

        /**
         * Wraps one Hypotheses object, created empty by the constructor, so getHypotheses returns
         * non-null until the setter replaces it.
         */
        public static class HypothesesEntity implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            public Hypotheses hypotheses;

            public HypothesesEntity() {
                hypotheses = new Hypotheses();
            }

            public Hypotheses getHypotheses() {
                return hypotheses;
            }

            public void setHypotheses(Hypotheses hypotheses) {
                this.hypotheses = hypotheses;
            }

            @Override
            public String toString() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31525, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                return "HypothesesEntity{" +
                        "hypotheses=" + hypotheses +
                        '}';
            }
        }
    }
}
