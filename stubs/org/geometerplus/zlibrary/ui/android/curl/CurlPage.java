/* Stand-in for the FBReader e-book reader program's page-curl renderer (OpenGL, which can't run
 * here): a page of the curl animation, which the project's PageProvider only names. */
package org.geometerplus.zlibrary.ui.android.curl;

public class CurlPage {
}
