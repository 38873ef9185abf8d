/*
 * Thread that sets its isOn flag before starting and clears it, with an interrupt, on stop.
 */
package com.alreto.www.zhihuijiaoyu.utils;

/**
 * 线程基类
 */
public class MyThread extends Thread {
    protected boolean isOn;

    public void startThread() {
        isOn = true;
        start();
    }

    public void stopThread() {
        isOn = false;
        interrupt();
    }
}
