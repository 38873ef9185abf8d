/*
 * Mutable bean for one emoji, filled through setters. An id of 0, the default, marks an empty
 * placeholder that the page adapters draw blank; index is the order in which FaceConversionUtil
 * accepted the entry across all its pages.
 */
package com.alreto.www.zhihuijiaoyu.im.emoji;

/**
 * 一个表情：图片资源、文字（如[微笑]）、在类别里的序号、名称和类别
 */
public class ChatEmoji {
    private int id;
    private String character;
    private String faceName;
    private int index;
    private String faceCate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getFaceCate() {
        return faceCate;
    }

    public void setFaceCate(String faceCate) {
        this.faceCate = faceCate;
    }
}
