/* Stand-in for the picking screen of the picture selector 1.x (com.luck.picture.lib), which no registry serves:
 * the system's picker as MultiImageSelectorActivity opens it, set up from PictureConfig's FunctionConfig. Each
 * chosen image is cropped (enableCrop: to the copyMode ratio or cropW:cropH, at most cropW x cropH) and
 * compressed (compress: JPEG from compressQuality down while above maxB, and with pixel compression at most
 * 1280 pixels a side, smaller while still above maxB) into the cache, off the main thread; the callback gets the
 * media already chosen (multi mode) followed by the new ones. Images that cannot be read are left out. */
package com.luck.picture.lib.model;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class PictureSelectorActivity extends MultiImageSelectorActivity {
    private static final int PIXEL_SIDE = 1280;

    @Override
    protected void readOptions(Intent intent) {
        FunctionConfig c = PictureConfig.getPictureConfig().config;
        mime = c.type == FunctionConfig.TYPE_VIDEO ? "video/*" : "image/*";
        multi = c.selectMode != FunctionConfig.MODE_SINGLE;
        count = multi ? c.maxSelectNum - c.selectMedia.size() : 1;
        showCamera = c.showCamera;
        videoSeconds = c.recordVideoSecond;
        videoQuality = c.recordVideoDefinition;
    }

    @Override
    protected void onPicked(ArrayList<String> paths) {
        PictureConfig pictureConfig = PictureConfig.getPictureConfig();
        FunctionConfig c = pictureConfig.config;
        final List<LocalMedia> result = new ArrayList<>();
        if (multi) {
            result.addAll(c.selectMedia);
        }
        int failed = 0;
        for (String path : paths) {
            LocalMedia media = new LocalMedia(path, c.type == FunctionConfig.TYPE_VIDEO ? FunctionConfig.TYPE_VIDEO : FunctionConfig.TYPE_IMAGE);
            try {
                if (media.getType() == FunctionConfig.TYPE_IMAGE) {
                    prepare(media, c);
                }
                result.add(media);
            } catch (IOException e) {
                failed++;
            }
        }
        final boolean added = failed < paths.size();
        final int lost = failed;
        final PictureConfig.OnSelectResultCallback callback = pictureConfig.callback;
        runOnUiThread(() -> {
            if (lost > 0) {
                Toast.makeText(this, lost + "张图片读取失败", Toast.LENGTH_SHORT).show();
            }
            finish();
            if (added && callback != null) {
                callback.onSelectSuccess(result);
            }
        });
    }

    private void prepare(LocalMedia media, FunctionConfig c) throws IOException {
        String source = media.getPath();
        if (c.enableCrop) {
            float x = c.copyMode == FunctionConfig.COPY_MODEL_1_1 ? 1 : c.copyMode == FunctionConfig.COPY_MODEL_16_9 ? 16 : c.cropW;
            float y = c.copyMode == FunctionConfig.COPY_MODEL_1_1 ? 1 : c.copyMode == FunctionConfig.COPY_MODEL_16_9 ? 9 : c.cropH;
            File cut = newFile("crop");
            UCrop.crop(source, new FileOutputStream(cut), x, y, c.cropW, c.cropH);
            media.setCutPath(cut.getPath());
            source = cut.getPath();
        }
        if (c.compress) {
            Bitmap bitmap = UCrop.decode(source, c.pixelCompress ? PIXEL_SIDE : 4096);
            int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (c.pixelCompress && side > PIXEL_SIDE) {
                bitmap = scale(bitmap, PIXEL_SIDE / (float) side);
            }
            int quality = Math.max(1, Math.min(100, c.compressQuality));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            while (true) {
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
                if (c.maxB <= 0 || bytes.size() <= c.maxB) {
                    break;
                } else if (c.qualityCompress && quality > 10) {
                    quality -= 10;
                } else if (c.pixelCompress && Math.min(bitmap.getWidth(), bitmap.getHeight()) > 64) {
                    bitmap = scale(bitmap, 0.75f);
                } else {
                    break;
                }
            }
            File compressed = newFile("compress");
            try (OutputStream out = new FileOutputStream(compressed)) {
                bytes.writeTo(out);
            }
            media.setCompressPath(compressed.getPath());
            media.setCompressed(true);
        }
    }

    private static Bitmap scale(Bitmap bitmap, float factor) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * factor)),
                Math.max(1, Math.round(bitmap.getHeight() * factor)), true);
    }

    private File newFile(String kind) {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        dir = new File(dir, "picture");
        dir.mkdirs();
        return new File(dir, kind + "_" + System.nanoTime() + ".jpg");
    }
}
