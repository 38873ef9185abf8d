/* Stand-in for the FBReader e-book reader program's image classes (which no registry serves): the
 * decoded data of an image. */
package org.geometerplus.zlibrary.core.image;

public abstract class ZLImageData {
}
