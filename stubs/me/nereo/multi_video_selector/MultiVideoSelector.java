/* Stand-in for the video selector beside multi-image-selector (me.nereo.multi_video_selector), which no registry
 * serves: starts the same picking screen for videos; the chosen paths come back in onActivityResult as the
 * "select_result" string list. */
package me.nereo.multi_video_selector;

import android.app.Activity;
import android.content.Intent;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class MultiVideoSelector {
    private boolean multi = true;

    public static MultiVideoSelector create() {
        return new MultiVideoSelector();
    }

    public MultiVideoSelector single() {
        multi = false;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.EXTRA_MIME, "video/*")
                .putExtra(MultiImageSelectorActivity.EXTRA_MULTI, multi)
                .putExtra(MultiImageSelectorActivity.EXTRA_COUNT, multi ? 9 : 1), requestCode);
    }
}
