/* Stand-in for the FBReader e-book reader program (which no registry serves): the view's enums, here
 * which page (before, showing, after) a page turn asks for. */
package org.geometerplus.zlibrary.core.view;

public interface ZLViewEnums {
    enum PageIndex {
        previous, current, next
    }
}
