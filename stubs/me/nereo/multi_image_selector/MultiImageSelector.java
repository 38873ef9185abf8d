/* Stand-in for multi-image-selector (me.nereo.multi_image_selector), which no registry serves: the builder that
 * starts MultiImageSelectorActivity; the chosen paths come back in onActivityResult as the "select_result"
 * string list. */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class MultiImageSelector {
    private boolean showCamera = true;
    private int count = 9;
    private boolean multi = true;
    private int minWidth;
    private int minHeight;
    private ArrayList<String> origin;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    /** The most images the result may hold. */
    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public MultiImageSelector single() {
        multi = false;
        return this;
    }

    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    /** The smallest width and height of an image that may be chosen. */
    public MultiImageSelector limit(int width, int height) {
        minWidth = width;
        minHeight = height;
        return this;
    }

    /** The images already chosen (multi mode): the result starts with them. */
    public MultiImageSelector origin(ArrayList<String> images) {
        origin = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        int chosen = multi && origin != null ? origin.size() : 0;
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.EXTRA_MIME, "image/*")
                .putExtra(MultiImageSelectorActivity.EXTRA_MULTI, multi)
                .putExtra(MultiImageSelectorActivity.EXTRA_COUNT, multi ? count - chosen : 1)
                .putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera)
                .putExtra(MultiImageSelectorActivity.EXTRA_MIN_WIDTH, minWidth)
                .putExtra(MultiImageSelectorActivity.EXTRA_MIN_HEIGHT, minHeight)
                .putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_ORIGIN, multi ? origin : null);
        activity.startActivityForResult(intent, requestCode);
    }
}
