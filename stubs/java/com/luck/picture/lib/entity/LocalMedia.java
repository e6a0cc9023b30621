/*
 * Stand-in for PictureSelector (not served by any registry): one picked image. getCompressPath()
 * is the file of the re-encoded (cropped/compressed) JPEG when compression was asked for, else
 * null.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
