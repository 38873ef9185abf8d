/*
 * Bottom-anchored dialog that shows a list of strings in a LoopView wheel and tracks the selected
 * entry in the public field which. The sure button runs the caller's listener, which must read
 * which itself, and does not close the dialog. The cancel button cancels the dialog.
 */
package com.alreto.www.zhihuijiaoyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.view.LoopView.LoopView;
import com.alreto.www.zhihuijiaoyu.view.LoopView.OnItemSelectedListener;

import java.util.List;

public class LoopViewDialog extends Dialog implements OnItemSelectedListener ,View.OnClickListener{

    private com.alreto.www.zhihuijiaoyu.view.LoopView.LoopView loopView;
    private TextView sure, cancel;
    private List<String> list;
    /**
     * Holds the current selection as text. It starts as the first list entry, so the list passed
     * in must not be empty.
     */
    public String which;
    private View.OnClickListener click;

    public LoopViewDialog(Context context, List<String> list, View.OnClickListener click){
        super(context, R.style.MyDialogStyleBottom);
        this.list = list;
        this.click = click;
        this.which = list.get(0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Anchors the window to the bottom-left corner with zero offsets.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);

        this.setContentView(R.layout.loop_dialog_layout);

        loopView = (LoopView) this.findViewById(R.id.choose_view);
        cancel = (TextView) this.findViewById(R.id.cancel);
        sure = (TextView) this.findViewById(R.id.sure);

        loopView.setItems(list);
        loopView.setTextSize(18);
        loopView.setListener(this);
        // Gets the caller's listener directly, so closing the dialog after confirming is left to
        // that listener.
        sure.setOnClickListener(click);
        cancel.setOnClickListener(this);

    }

    @Override
    public void onItemSelected(int index) {
        // The index reported by LoopView is taken as a position in the same list passed to
        // setItems.
        which = list.get(index);
    }

    @Override
    public void onClick(View v) {
        // cancel() rather than dismiss(), so any cancel listener set on the dialog also runs.
        this.cancel();
    }
}
