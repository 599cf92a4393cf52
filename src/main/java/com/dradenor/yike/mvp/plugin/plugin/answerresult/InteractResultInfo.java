/*
 * Carries the data for one interaction's answer result, including names, scores, answers, image
 * links, display flags and course or lesson ids. Fields are public and mutable. The nested builder
 * fills a single instance through chained setters, and build hands out that same instance.
 * AnswerResultPlugin reads isPlayBack to choose between the playback view and the live view, and
 * passes the whole object on to that view. toString prints most fields for logging, after letting
 * PatchProxy supply the string when a patch handles the call.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult;

import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class InteractResultInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String userName;//姓名
    public String creditClerk;//分数
    public int pid; //讲ID
    public int interactId;//题ID
    public String rightAnswer;//正确答案
    public String selfAnswer;//学生答案
    public int answerType;//答案对错
    public String interactUrl;//解析图
    public int showEnergy;//是否显示能量
    /**
     * Defaults to false, so a builder that never calls setPlayBack produces info for the live
     * view.
     */
    public boolean isPlayBack=false;
    public String tipsContent;//互动结果提示文案
    public String collectSubject;
    public String energyClerk; // 特殊细分类目
    public String labelUrl;
    public int labelPosition; // 1习惯培养，2课堂表现
    public int cancelFullScreen;//0不解散全屏，1解散全屏,2全屏播放器需要取消自己
    public int label;
    public long courseId;
    public long lessonId;
    public int liveType;
    public boolean isYaya=false;//判断是否是压压课
    /**
     * Starts as an empty list, so an info built without setSwitchConfig returns an empty list here
     * rather than null.
     */
    public List<TeachingInitroom.SwitchConfigItem> switchConfigList = new ArrayList<TeachingInitroom.SwitchConfigItem>();

    @Override
    public String toString() {
        // If a patch supports toString, its string is returned unchanged.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41056, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // switchConfigList is left out of this string. A null String field prints as the text
            // null.
            return "InteractResultInfo{" +
                    "answerType=" + answerType +
                    ", userName='" + userName + '\'' +
                    ", creditClerk='" + creditClerk + '\'' +
                    ", pid=" + pid +
                    ", interactId=" + interactId +
                    ", rightAnswer='" + rightAnswer + '\'' +
                    ", selfAnswer='" + selfAnswer + '\'' +
                    ", interactUrl='" + interactUrl + '\'' +
                    ", showEnergy=" + showEnergy +
                    ", tipsContent='" + tipsContent + '\'' +
                    ", isPlayBack=" + isPlayBack +
                    ", collectSubject='" + collectSubject + '\'' +
                    ", energyClerk='" + energyClerk + '\'' +
                    ", labelUrl='" + labelUrl + '\'' +
                    ", labelPosition=" + labelPosition +
                    ", cancelFullScreen=" + cancelFullScreen +
                    ", label=" + label +
                    ", courseId=" + courseId +
                    ", lessonId=" + lessonId +
                    ", liveType=" + liveType +
                    ", isYaya=" + isYaya +
                    '}';
        }
    }

    /**
     * Creates its InteractResultInfo in the constructor and changes it in place. Every setter
     * returns the builder, so calls can be chained in any order, and a later call to the same
     * setter overwrites the earlier value.
     */
    public static class InteractResultBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private InteractResultInfo info;

        /**
         * answerType is the only value the builder requires, so it is set here rather than through
         * a setter.
         */
        public InteractResultBuilder(int answerType) {
            info = new InteractResultInfo();
            info.answerType = answerType;
        }

        /**
         * The parameter is named info and hides the field, so these setters write through
         * this.info.
         */
        public InteractResultBuilder setUserName(String info) {
            this.info.userName = info;
            return this;
        }

        public InteractResultBuilder setCreditClerk(String info) {
            this.info.creditClerk = info;
            return this;
        }

        public InteractResultBuilder setPid(int info) {
            this.info.pid = info;
            return this;
        }

        public InteractResultBuilder setInteractId(int info) {
            this.info.interactId = info;
            return this;
        }

        public InteractResultBuilder setRightAnswer(String info) {
            this.info.rightAnswer = info;
            return this;
        }

        public InteractResultBuilder setSelfAnswer(String info) {
            this.info.selfAnswer = info;
            return this;
        }

        public InteractResultBuilder setInteractUrl(String info) {
            this.info.interactUrl = info;
            return this;
        }

        public InteractResultBuilder setShowEnergy(int info) {
            this.info.showEnergy = info;
            return this;
        }

        public InteractResultBuilder setTipsContent(String info) {
            this.info.tipsContent = info;
            return this;
        }

        /**
         * This flag decides which view AnswerResultPlugin builds, so it must be set before build
         * if playback is wanted.
         */
        public InteractResultBuilder setPlayBack(boolean isPlayBack) {
            this.info.isPlayBack = isPlayBack;
            return this;
        }

        public InteractResultBuilder setCancelFullScreen(int cancelFullScreen) {
            this.info.cancelFullScreen = cancelFullScreen;
            return this;
        }

        public InteractResultBuilder setCollectSubject(String collectSubject) {
            this.info.collectSubject = collectSubject;
            return this;
        }

        public InteractResultBuilder setEnergyClerk(String energyClerk) {
            this.info.energyClerk = energyClerk;
            return this;
        }

        public InteractResultBuilder setLabelUrl(String labelUrl) {
            this.info.labelUrl = labelUrl;
            return this;
        }

        public InteractResultBuilder setLabelPosition(int labelPosition) {
            this.info.labelPosition = labelPosition;
            return this;
        }

        public InteractResultBuilder setLabel(int label) {
            this.info.label = label;
            return this;
        }

        public InteractResultBuilder setCourseId(long courseId) {
            this.info.courseId = courseId;
            return this;
        }

        public InteractResultBuilder setLessonId(long lessonId) {
            this.info.lessonId = lessonId;
            return this;
        }

        public InteractResultBuilder setLiveType(int liveType) {
            info.liveType = liveType;
            return this;
        }

        public InteractResultBuilder setIsYaya(boolean isYaya) {
            info.isYaya = isYaya;
            return this;
        }

        public InteractResultBuilder setSwitchConfig(List<TeachingInitroom.SwitchConfigItem> switchConfigList) {
            // The caller's list reference is stored as it is, so later changes to that list show
            // up in the info. Passing null replaces the default empty list with null.
            info.switchConfigList = switchConfigList;
            return this;
        }

        public InteractResultInfo build() {
            // Returns the builder's own instance rather than a copy, so setters called after build
            // still change the info already handed out.
            return info;
        }
    }
}
