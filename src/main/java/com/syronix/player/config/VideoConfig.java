/*
 * Describes one video to play: the source url or a list of urls with offsets, optional split
 * content, start position and start/end times, scaling, preparation, hardware decoding, time-unit
 * and stream-type choices. Values are gathered on VideoConfigBuilder, which requires the url up
 * front, and build() copies them field by field through the private constructor. The split-content
 * accessors tolerate a missing SplitContent by returning false or null, so callers need no null
 * check on the config itself. toString and build first defer to PatchProxy and use a patch's
 * result when one is supported.
 */
package com.syronix.player.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.common.ScaleType;
import com.syronix.player.common.SplitContent;

public class VideoConfig {
    public static ChangeQuickRedirect changeQuickRedirect; // change quick redirect


    public String url;

    public String[] urls;
    public long[] offsets;

	/**
	 * The initializer is always overwritten by the constructor with the builder's value, which
	 * also defaults to false.
	 */
	public boolean enabled = false;

    public SplitContent splitContent;

    public String signalFile;

    public int startPos;

    public ScaleType scaleType;

    public boolean needPrepare;

    public long timeUpdateInterval;

    public boolean useHardWare;

    public boolean useMillSecond;

    public StreamType streamType;

	public long startTime = 0;

	public long endTime;

    /**
     * Arrays urls and offsets are assigned by reference, so changing the builder's arrays after
     * build() also changes this config's view of them.
     */
    private VideoConfig(VideoConfig.VideoConfigBuilder builder) {
        url = builder.url;
        splitContent = builder.splitContent;
        signalFile = builder.signalFile;
        startPos = builder.startPos;
        scaleType = builder.scaleType;
        needPrepare = builder.needPrepare;
        timeUpdateInterval = builder.timeUpdateInterval;
        useHardWare = builder.useHardWare;
        useMillSecond = builder.useMillSecond;
        streamType = builder.streamType;
        startTime = builder.startTime;
        endTime = builder.endTime;
		enabled = builder.enabled;
		urls = builder.urls;
		offsets = builder.offsets;
    }

    /**
     * False when no SplitContent was given; otherwise whatever that object's enabled flag says.
     */
    public boolean hasSplitContent(){
        return splitContent == null ? false :splitContent.enabled;
    }

    /**
     * Returns the part even when split content is disabled, so check hasSplitContent() first if
     * the flag matters; null when no SplitContent was set.
     */
    public SplitContent.SplitContentPart getFirstPart(){
		return splitContent == null ? null : splitContent.firstPart;
    }

    public SplitContent.SplitContentPart getSecondPart(){
		return splitContent == null ? null : splitContent.secondPart;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25845, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "VideoConfig{" +
                "url='" + url + '\'' +
                ", splitContent=" + splitContent +
                ", signalFile='" + signalFile + '\'' +
                ", startPos=" + startPos +
                ", scaleType=" + scaleType +
                ", isNeedPrepare=" + needPrepare +
                ", timeUpdateInterval=" + timeUpdateInterval +
                ", useHardWare=" + useHardWare +
                ", useMillSecond=" + useMillSecond +
                '}';
    }

    public static final class VideoConfigBuilder {

        public static ChangeQuickRedirect changeQuickRedirect; // change quick redirect

        private String url;

		/**
		 * Public and assigned directly by callers, since the builder has no setters for these two
		 * arrays; they stay null unless set.
		 */
		public String[] urls;
		public long[] offsets;

        private SplitContent splitContent;

        private String signalFile;

        private int startPos;

        /**
         * Scaling applied when setScaleType is never called.
         */
        private ScaleType scaleType = ScaleType.SCALE_TO_FIT;

        private boolean needPrepare = false;

        /**
         * Left at 0 unless setTimeUpdateInterval is called.
         */
        private long timeUpdateInterval;

        private boolean useHardWare = false;

        private boolean useMillSecond = false;

        /**
         * Stream type reported when the caller does not specify one.
         */
        private StreamType streamType = StreamType.UNKNOWN;

        private long startTime = 0;
		/**
		 * Both times default to 0, so a config built without setStartTime or setEndTime carries 0
		 * for each.
		 */
		private long endTime = 0;

        private boolean enabled = false;

        /**
         * The url can only be set here, so every builder, and thus every built config, carries the
         * url given at construction, even if it is null.
         */
        public VideoConfigBuilder(String url) {
            this.url = url;
        }

        public VideoConfig.VideoConfigBuilder setSplitContent(SplitContent splitContent) {
            this.splitContent = splitContent;
            return this;
        }

        public VideoConfig.VideoConfigBuilder setStartPos(int startPos) {
            this.startPos = startPos;
            return this;
        }

        public VideoConfig.VideoConfigBuilder setScaleType(ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public VideoConfig.VideoConfigBuilder setNeedPrepare(boolean needPrepare) {
            this.needPrepare = needPrepare;
            return this;
        }

        public VideoConfig.VideoConfigBuilder setTimeUpdateInterval(long timeUpdateInterval) {
            this.timeUpdateInterval = timeUpdateInterval;
            return this;
        }

        public VideoConfig.VideoConfigBuilder setUseHardWare(boolean useHardWare) {
            this.useHardWare = useHardWare;
            return this;
        }

        public VideoConfig.VideoConfigBuilder setUseMillSecond(boolean useMillSecond) {
            this.useMillSecond = useMillSecond;
            return this;
        }

        public VideoConfig.VideoConfigBuilder setStreamType(StreamType streamType) {
            this.streamType = streamType;
            return this;
        }

		/**
		 * Stored as given with no check against endTime or startPos.
		 */
		public VideoConfig.VideoConfigBuilder setStartTime(long time) {
			this.startTime = time;
			return this;
		}
		public VideoConfig.VideoConfigBuilder setEndTime(long time) {
			this.endTime = time;
			return this;
		}
        public VideoConfig.VideoConfigBuilder setEnabled(boolean enabled){
            this.enabled = enabled;
            return this;
        }

        /**
         * When a patch supports this call its VideoConfig is returned and none of this builder's
         * values are copied by this method.
         */
        public VideoConfig build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25846,
                    new Class[0], VideoConfig.class);
            if (result.isSupported) {
                return (VideoConfig) result.result;
            }
            return new VideoConfig(this);
        }

    }

}
