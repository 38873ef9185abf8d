/* Stand-in for the GPUImage library (OpenGL ES filters, which can't run here): sharpening is no
 * colour matrix, and its default strength is none, so the image comes back as it is. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {
}
