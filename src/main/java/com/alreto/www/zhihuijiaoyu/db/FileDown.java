/*
 * Holds a string id together with an int state and an int p, all set by the constructor.
 */
package com.alreto.www.zhihuijiaoyu.db;

public class FileDown {
    public FileDown(int state, String id, int p) {
        this.state = state;
        this.id = id;
        this.p = p;
    }

    public String id;
    public int state;
    public int p;
}
