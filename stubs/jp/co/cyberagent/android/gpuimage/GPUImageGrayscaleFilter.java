/* Stand-in for the GPUImage library (OpenGL ES filters, which can't run here): grey scale. */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
    @Override
    float[] getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        return matrix.getArray();
    }
}
