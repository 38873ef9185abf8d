/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here: see TIMManager. */
package com.tencent.imsdk;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

/** An image: the local path it is sent from, and once sent its original, large and thumbnail sizes. */
public class TIMImageElem extends TIMElem {
    private String path = "";
    private int level;
    private final ArrayList<TIMImage> images = new ArrayList<>();

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public ArrayList<TIMImage> getImageList() {
        return images;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }

    /** Fills the image list from the file at path; false when there is no such file. */
    boolean upload() {
        File file = new File(path);
        if (!file.isFile()) return false;
        if (!images.isEmpty()) return true;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        long w = Math.max(options.outWidth, 0), h = Math.max(options.outHeight, 0);
        String uuid = UUID.randomUUID().toString();
        images.add(new TIMImage(TIMImageType.Original, uuid, file, w, h));
        for (TIMImageType type : new TIMImageType[]{TIMImageType.Large, TIMImageType.Thumb}) {
            double max = type == TIMImageType.Large ? 720 : 198;
            double scale = Math.min(1, max / Math.max(1, Math.max(w, h)));
            images.add(new TIMImage(type, type.name().toLowerCase() + "_" + uuid, file,
                    Math.round(w * scale), Math.round(h * scale)));
        }
        return true;
    }
}
