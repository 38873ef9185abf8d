/* Stand-in for the FBReader e-book reader program's image classes (which no registry serves): an
 * image file, decoded to a bitmap that fits the size asked for. */
package org.geometerplus.zlibrary.ui.android.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.geometerplus.zlibrary.core.image.ZLImageData;

import java.io.File;

public class ZLAndroidImageData extends ZLImageData {
    private final File file;

    public ZLAndroidImageData(File file) {
        this.file = file;
    }

    /** Decoded at the largest power-of-two reduction that still covers maxWidth x maxHeight (0: any). */
    public Bitmap getBitmap(int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        while (maxWidth > 0 && maxHeight > 0
                && options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
