/*
 * Immutable value for one tool in the chat panel: an id, a drawable resource and a label, all
 * fixed in the constructor.
 */
package com.alreto.www.zhihuijiaoyu.im.been;

/**
 * 聊天"更多"面板里的一个工具：序号、图标、文字
 */
public class IMChatIcon {
    private int id;
    private int drawable;
    private String label;

    public IMChatIcon(int id, int drawable, String label) {
        this.id = id;
        this.drawable = drawable;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getLabel() {
        return label;
    }
}
