/*
 * Picture aspect ratios, each storing its width and height parts, such as 4 and 3.
 */
package com.alreto.www.zhihuijiaoyu.module.camera.utils;

public enum  SIZE_TYPE {
    F3(4,3),
    T9(16,9),
    O1(1,1),
    ;
    int[] size = new int[2];
    SIZE_TYPE(int w , int h){
        size[0] = w;
        size[1] = h;
    }
    public int[] getSize(){
        return size;
    }
}
