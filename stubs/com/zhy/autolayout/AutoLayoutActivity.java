/* Stand-in for the AutoLayout library (com.zhy.autolayout), which no registry serves: an activity whose content
 * views are scaled from the design size to the screen size when it is set. */
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.utils.AutoUtils;

public class AutoLayoutActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            autoTree(content.getChildAt(i));
        }
    }

    private static void autoTree(View view) {
        AutoUtils.auto(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                autoTree(group.getChildAt(i));
            }
        }
    }
}
