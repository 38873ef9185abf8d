/*
 * Callback contracts through which a list adapter reports an item's position when it is clicked or
 * long-clicked.
 */
package www.yangjun.com.ycpay_ui.callBack;

public interface RecycleViewItemListener {
    interface OnItemClickLitener {
        void onItemClickListener(int poistion);
    }

    interface OnItemLongClickLitener {
        void onItemLongClickLitener(int position);
    }
}
