/* Stand-in for LocalMedia of the picture selector 1.x (com.yalantis.ucrop.entity, bundled with com.luck.picture.lib),
 * which no registry serves: one picked image or video with the paths of its cropped and compressed copies. */
package com.yalantis.ucrop.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;
    private String cutPath;
    private String compressPath;
    private boolean compressed;
    private int type;

    /** type: 1 image, 2 video, as FunctionConfig.setType takes it. */
    public LocalMedia(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public int getType() {
        return type;
    }
}
