/*
 * Callback contract declaring two actions, each receiving an item position.
 */
package org.calravio.ycrefreshviewlib.swipeMenu;

public interface OnSwipeMenuListener {

    void toDelete(int position);

    void toTop(int position);
}
