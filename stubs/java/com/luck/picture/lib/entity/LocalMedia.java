/* Stand-in for PictureSelector 2.x's LocalMedia (com.luck.picture.lib, not served on Maven Central): one picked file with its compressed and sandbox paths; no crop is made here, so it is never cut. */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;
    private final long size;
    private final long duration;
    private String compressPath;
    private String androidQToPath;

    public LocalMedia(String path, long size, long duration) {
        this.path = path;
        this.size = size;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public String getRealPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    /** In milliseconds; 0 for images. */
    public long getDuration() {
        return duration;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public void setAndroidQToPath(String androidQToPath) {
        this.androidQToPath = androidQToPath;
    }
}
