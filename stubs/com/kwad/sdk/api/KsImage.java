// Stand-in for the Kuaishou ad SDK (ad services are not rebuilt): an ad image.
package com.kwad.sdk.api;

public class KsImage {
    private final String url;
    private final int width;
    private final int height;

    KsImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getImageUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
