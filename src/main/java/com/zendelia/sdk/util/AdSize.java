package com.zendelia.sdk.util;

/**
 * Size of an ad space in density pixels, handed to YocAdManager.
 */
public final class AdSize {

    public static final AdSize BANNER_TABLET_768x96 = new AdSize(768, 96);

    public static final AdSize BANNER_SMARTPHONE_480x80 = new AdSize(480, 80);

    private final int _width;

    private final int _height;

    /**
     * The constructor is private, so the constants above are the only sizes a caller can pass.
     */
    private AdSize(final int width, final int height) {
        _width = width;
        _height = height;
    }

    /** Width in density pixels. */
    public int getWidth() {
        return _width;
    }

    /** Height in density pixels. */
    public int getHeight() {
        return _height;
    }
}
