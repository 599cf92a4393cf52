package com.syronix.camel;

/**
 * Stand-in for the vendor camera module's capture settings: JPEG quality and picture size.
 */
public class CamelConfig {
    final int quality;
    final int pictureWidth;
    final int pictureHeight;

    CamelConfig(Builder b) {
        quality = b.quality;
        pictureWidth = b.pictureWidth;
        pictureHeight = b.pictureHeight;
    }

    public static class Builder {
        int quality = 90;
        int pictureWidth;
        int pictureHeight;

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setPictureWidth(int width) {
            this.pictureWidth = width;
            return this;
        }

        public Builder setPictureHeight(int height) {
            this.pictureHeight = height;
            return this;
        }

        public CamelConfig build() {
            return new CamelConfig(this);
        }
    }
}
