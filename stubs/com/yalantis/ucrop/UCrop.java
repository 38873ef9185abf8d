/* Stand-in for uCrop as the picture selector 1.x bundles it (com.yalantis.ucrop), which no registry serves:
 * UCrop.of(source, destination)...start(activity) opens UCropActivity, which cuts the middle of the image to the
 * aspect ratio, scales it down to the maximum size and writes it to the destination; the caller gets
 * REQUEST_CROP back with the destination in getOutput. crop() also serves the picture selector. */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ASPECT_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_MAX_X = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_Y = "com.yalantis.ucrop.MaxSizeY";
    static final String EXTRA_TAKE_PHOTO = "com.yalantis.ucrop.IsTakePhoto";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(EXTRA_INPUT_URI, source).putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra(EXTRA_ASPECT_X, x).putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        intent.putExtra(EXTRA_MAX_X, width).putExtra(EXTRA_MAX_Y, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        intent.putExtra(EXTRA_TAKE_PHOTO, options.takePhoto);
        return this;
    }

    public void start(Activity activity) {
        intent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {
        boolean takePhoto;

        /** true: the source is a photo just taken for this crop, deleted once cropped. */
        public void setIsTakePhoto(boolean takePhoto) {
            this.takePhoto = takePhoto;
        }
    }

    /** Decodes path, sampled down by powers of two while the longer side stays at least maxSide. */
    public static Bitmap decode(String path, int maxSide) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (maxSide > 0 && side / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("不能读取图片: " + path);
        }
        return bitmap;
    }

    /**
     * Writes to out the middle part of the image at path with the aspect ratio x:y (the whole image when either is
     * 0), scaled down to fit maxWidth x maxHeight (when both are above 0), as JPEG.
     */
    public static void crop(String path, OutputStream out, float x, float y, int maxWidth, int maxHeight) throws IOException {
        Bitmap bitmap = decode(path, maxWidth > 0 && maxHeight > 0 ? Math.max(maxWidth, maxHeight) : 2048);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (x > 0 && y > 0) {
            if (w * y > h * x) {
                int cw = Math.max(1, Math.round(h * x / y));
                bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, 0, cw, h);
            } else {
                int ch = Math.max(1, Math.round(w * y / x));
                bitmap = Bitmap.createBitmap(bitmap, 0, (h - ch) / 2, w, ch);
            }
        }
        if (maxWidth > 0 && maxHeight > 0 && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
            float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
