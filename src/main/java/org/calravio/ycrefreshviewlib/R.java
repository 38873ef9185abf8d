package org.calravio.ycrefreshviewlib;

public final class R {
    public static final class attr {
        public static final int ios = 2130772649;
        public static final int layoutManager = 2130772518;
        public static final int layout_empty = 2130772637;
        public static final int layout_error = 2130772639;
        public static final int layout_progress = 2130772638;
        public static final int leftSwipe = 2130772650;
        public static final int recyclerClipToPadding = 2130772640;
        public static final int recyclerPadding = 2130772641;
        public static final int recyclerPaddingBottom = 2130772643;
        public static final int recyclerPaddingLeft = 2130772644;
        public static final int recyclerPaddingRight = 2130772645;
        public static final int recyclerPaddingTop = 2130772642;
        public static final int reverseLayout = 2130772520;
        public static final int scrollbarStyle = 2130772646;
        public static final int scrollbars = 2130772647;
        public static final int spanCount = 2130772519;
        public static final int stackFromEnd = 2130772521;
        public static final int swipeEnable = 2130772648;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131362019;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131362020;
        public static final int item_touch_helper_swipe_escape_velocity = 2131362021;
    }

    public static final class id {
        public static final int empty = 2131822227;
        public static final int error = 2131822228;
        public static final int horizontal = 2131820740;
        public static final int insideInset = 2131820736;
        public static final int insideOverlay = 2131820737;
        public static final int item_touch_helper_previous_elevation = 2131820587;
        public static final int none = 2131820618;
        public static final int outsideInset = 2131820738;
        public static final int outsideOverlay = 2131820739;
        public static final int progress = 2131821262;
        public static final int ptr_layout = 2131822226;
        public static final int vertical = 2131820741;
    }

    public static final class layout {
        public static final int refresh_recyclerview = 2130969202;
    }

    public static final class string {
        public static final int app_name = 2131296315;
    }

    public static final class styleable {
        public static final int[] RecyclerView = {16842948, 16842993, 2130772518, 2130772519, 2130772520, 2130772521, 2130772522, 2130772523, 2130772524, 2130772525, 2130772526};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] YCRefreshView = {2130772637, 2130772638, 2130772639, 2130772640, 2130772641, 2130772642, 2130772643, 2130772644, 2130772645, 2130772646, 2130772647};
        public static final int YCRefreshView_layout_empty = 0;
        public static final int YCRefreshView_layout_error = 2;
        public static final int YCRefreshView_layout_progress = 1;
        public static final int YCRefreshView_recyclerClipToPadding = 3;
        public static final int YCRefreshView_recyclerPadding = 4;
        public static final int YCRefreshView_recyclerPaddingBottom = 6;
        public static final int YCRefreshView_recyclerPaddingLeft = 7;
        public static final int YCRefreshView_recyclerPaddingRight = 8;
        public static final int YCRefreshView_recyclerPaddingTop = 5;
        public static final int YCRefreshView_scrollbarStyle = 9;
        public static final int YCRefreshView_scrollbars = 10;
        public static final int[] YCSwipeMenu = {2130772648, 2130772649, 2130772650};
        public static final int YCSwipeMenu_ios = 1;
        public static final int YCSwipeMenu_leftSwipe = 2;
        public static final int YCSwipeMenu_swipeEnable = 0;
    }
}
