// Stand-in for the GDT/Tencent ad SDK (ad services are not rebuilt): video options (defaults only).
package com.qq.e.ads.cfg;

public class VideoOption {
    private VideoOption() {
    }

    public static class Builder {
        public VideoOption build() {
            return new VideoOption();
        }
    }
}
