/* Stand-in for the FBReader e-book reader program's image classes (which no registry serves): turns
 * an image into data that Android can draw. */
package org.geometerplus.zlibrary.core.image;

import org.geometerplus.zlibrary.ui.android.image.ZLAndroidImageData;

public class ZLImageManager {
    private static final ZLImageManager instance = new ZLImageManager();

    public static ZLImageManager Instance() {
        return instance;
    }

    public ZLImageData getImageData(ZLFileImage image) {
        return new ZLAndroidImageData(image.getFile());
    }
}
