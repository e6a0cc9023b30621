/*
 * Stand-in for PictureSelector (not served by any registry): the kind of media to pick; only
 * images are offered.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private static final int IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return IMAGE;
    }
}
