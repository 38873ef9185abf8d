/* Stand-in for the GPUImage library: the real one renders its filters with OpenGL ES, which can't
 * run here. This one applies each filter's colour matrix on the CPU, pixel by pixel, to a copy of
 * the image; a filter with no colour effect hands back a plain copy. */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private Bitmap image;
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public Bitmap getBitmapWithFilterApplied() {
        Bitmap result = image.copy(Bitmap.Config.ARGB_8888, true);
        float[] m = filter.getColorMatrix();
        if (m == null) {
            return result;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int a = p >>> 24, r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
            int[] out = new int[4];
            for (int row = 0; row < 4; row++) {
                float v = m[row * 5] * r + m[row * 5 + 1] * g + m[row * 5 + 2] * b + m[row * 5 + 3] * a + m[row * 5 + 4];
                out[row] = Math.max(0, Math.min(255, Math.round(v)));
            }
            pixels[i] = out[3] << 24 | out[0] << 16 | out[1] << 8 | out[2];
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
