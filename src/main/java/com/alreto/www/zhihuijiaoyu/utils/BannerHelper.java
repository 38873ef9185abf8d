/*
 * Auto-advances a ViewPager banner every three seconds. A background loop polls the shared flag
 * every 100 ms. When the flag is set, the loop posts a delayed message 1 and clears the flag. The
 * main Handler then moves to the next page and sets the flag again, which keeps the cycle going.
 * start and stop reset pending messages and the flag, and stop also ends the loop thread.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

public class BannerHelper {
    /**
     * Delay in milliseconds between page changes.
     */
    private static int TIMES = 3000;
    private ViewPager viewPager;
    /**
     * Static, so every BannerHelper instance reads and writes the same flag.
     */
    private static volatile boolean flag = false;
    /** The running loop; stop ends it and start runs a new one, so a helper has one at most. */
    private volatile Runnable loop;
    /**
     * 切换轮播
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //切换到下一页
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            flag = true;
        }
    };

    public BannerHelper(){

    }

    public void setUp(ViewPager viewPager){
        this.viewPager=viewPager;
        start();
        // Starts no second loop, because start has already set loop and run only acts while loop
        // is null.
        run();
    }

    /**
     * 一个自动0-1连续变化的变量作为启动或者停止handler的条件
     */
    private void run() {
        if(viewPager!=null && loop == null) {
            loop = new Runnable() {
                @Override
                public void run() {
                    // Runs until stop clears loop or a later run installs a different Runnable.
                    while (loop == this) {
                        if (flag) {
                            handler.sendEmptyMessageDelayed(1, TIMES);
                            flag = false;
                        }
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            };
            ThreadUtil.runOnBackThread(loop);
        }
    }

    public void start(){
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        flag = true;
        run();
    }

    public boolean isStart(){
        return flag;
    }

    public void stop(){
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        flag = false;
        loop = null;
    }
}
