/* Stand-in for the FBReader e-book reader program (which no registry serves): the action that shows
 * a book's picture enlarged. The project's CheckPhotoActivity builds the views and keeps them here. */
package org.geometerplus.android.fbreader;

import android.widget.RelativeLayout;

import uk.co.senab.photoview.PhotoView;

public class OpenPhotoAction {
    public static PhotoView photoView;
    public static RelativeLayout relativeLayout;
}
