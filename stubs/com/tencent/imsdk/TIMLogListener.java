/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here. */
package com.tencent.imsdk;

public interface TIMLogListener {
    void log(int level, String tag, String msg);
}
