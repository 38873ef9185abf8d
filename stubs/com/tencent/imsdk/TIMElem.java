/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here. */
package com.tencent.imsdk;

/** One part of a message; each kind names its type. */
public abstract class TIMElem {
    public abstract TIMElemType getType();
}
