/* Stand-in for the GPUImage library (OpenGL ES filters, which can't run here): saturation at its
 * default strength 1.0, the only one the project uses, which leaves colours as they are. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {
}
