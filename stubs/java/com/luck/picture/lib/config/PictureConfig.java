/*
 * Stand-in for PictureSelector (not served by any registry): the request code of a pick and the
 * selection modes.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int CHOOSE_REQUEST = 188;

    public static final int SINGLE = 1;

    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
