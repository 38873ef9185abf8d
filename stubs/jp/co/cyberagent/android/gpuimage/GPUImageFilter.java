/* Stand-in for the GPUImage library (OpenGL ES filters, which can't run here): the plain filter,
 * which leaves the image as it is. Subclasses give a 4x5 colour matrix (android.graphics.ColorMatrix
 * layout) that GPUImage applies on the CPU. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
    /** Null for no colour change. */
    float[] getColorMatrix() {
        return null;
    }
}
