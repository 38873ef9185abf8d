/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here. */
package com.tencent.imsdk;

public enum TIMElemType {
    Text, Image, Custom, GroupTips, GroupSystem
}
