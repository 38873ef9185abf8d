/* Stand-in for the picking screen of multi-image-selector (me.nereo.multi_image_selector), which no registry
 * serves: it opens the system's picker (Intent.ACTION_GET_CONTENT, several items in multi mode, with the camera
 * offered beside it when asked), turns the chosen items into file paths (FileUtils.getPath) off the main thread
 * and returns RESULT_OK with the paths in the "select_result" string list: in multi mode the origin paths
 * first, then the new ones, at most count in all; in single mode the one chosen. Images smaller than the
 * limit are left out. Nothing chosen: RESULT_CANCELED. */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.yalantis.ucrop.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result";
    /**
     * These extra keys belong to this stub. Of them, only select_result and show_camera match the
     * public activity, which names the others differently (the count, for one, is
     * max_select_count) and has no mime or size-limit extras.
     */
    public static final String EXTRA_MIME = "mime";
    public static final String EXTRA_MULTI = "multi";
    public static final String EXTRA_COUNT = "count";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_ORIGIN = "origin";
    public static final String EXTRA_MIN_WIDTH = "min_width";
    public static final String EXTRA_MIN_HEIGHT = "min_height";
    private static final int REQUEST_PICK = 1;

    protected String mime;
    protected boolean multi;
    /** How many may still be chosen. */
    protected int count;
    protected boolean showCamera;
    protected int minWidth;
    protected int minHeight;
    /** Camera video: seconds at most (0: no limit) and quality (0 low, 1 high). */
    protected int videoSeconds;
    protected int videoQuality = 1;
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readOptions(getIntent());
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("camera");
            return;
        }
        if (count <= 0) {
            Toast.makeText(this, "已达到最多可选数量", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The public activity lets the user choose from a grid of images that it draws itself.
        // This stub hands the choice to the system chooser built by pickIntent instead, and it has
        // no screen of its own.
        startActivityForResult(pickIntent(), REQUEST_PICK);
    }

    protected void readOptions(Intent intent) {
        mime = intent.getStringExtra(EXTRA_MIME) != null ? intent.getStringExtra(EXTRA_MIME) : "image/*";
        multi = intent.getBooleanExtra(EXTRA_MULTI, true);
        count = intent.getIntExtra(EXTRA_COUNT, 9);
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        minWidth = intent.getIntExtra(EXTRA_MIN_WIDTH, 0);
        minHeight = intent.getIntExtra(EXTRA_MIN_HEIGHT, 0);
    }

    private boolean isVideo() {
        return mime.startsWith("video");
    }

    private Intent pickIntent() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType(mime).addCategory(Intent.CATEGORY_OPENABLE);
        if (multi && count > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent chooser = Intent.createChooser(pick, isVideo() ? "选择视频" : "选择图片");
        Intent camera = null;
        if (showCamera && isVideo()) {
            camera = new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality);
            if (videoSeconds > 0) {
                camera.putExtra(MediaStore.EXTRA_DURATION_LIMIT, videoSeconds);
            }
        } else if (showCamera) {
            try {
                cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            } catch (RuntimeException e) {
                cameraUri = null;
            }
            if (cameraUri != null) {
                camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            }
        }
        if (camera != null) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        return chooser;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera", cameraUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            ClipData clip = data != null ? data.getClipData() : null;
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            } else if (cameraUri != null) {
                uris.add(cameraUri);
            }
        }
        if (cameraUri != null && !uris.contains(cameraUri)) {
            getContentResolver().delete(cameraUri, null, null);
        }
        if (uris.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        new Thread(() -> {
            ArrayList<String> paths = new ArrayList<>();
            int limit = multi ? count : 1;
            int small = 0;
            int over = 0;
            for (Uri uri : uris) {
                if (paths.size() >= limit) {
                    over++;
                    continue;
                }
                String path = FileUtils.getPath(this, uri);
                if (path == null) {
                    continue;
                }
                if (!isVideo() && (minWidth > 0 || minHeight > 0)) {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, bounds);
                    if (bounds.outWidth < minWidth || bounds.outHeight < minHeight) {
                        small++;
                        continue;
                    }
                }
                paths.add(path);
            }
            final String message = small > 0 ? small + "张图片尺寸过小，未选入"
                    : over > 0 ? "最多还能选择" + limit + (isVideo() ? "个" : "张") : null;
            if (message != null) {
                runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
            }
            onPicked(paths);
        }).start();
    }

    /** Called off the main thread with the paths chosen; hands them back as the result and finishes. */
    protected void onPicked(ArrayList<String> paths) {
        ArrayList<String> result = new ArrayList<>();
        ArrayList<String> origin = getIntent().getStringArrayListExtra(EXTRA_ORIGIN);
        if (multi && origin != null) {
            result.addAll(origin);
        }
        result.addAll(paths);
        runOnUiThread(() -> {
            setResult(paths.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
            finish();
        });
    }
}
