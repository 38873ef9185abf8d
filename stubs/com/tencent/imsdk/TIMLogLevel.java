/* Stand-in for the Tencent IM SDK (com.tencent.imsdk), which can't run here. */
package com.tencent.imsdk;

/** Ordered from quiet to verbose; a message is logged when its level is at or below the configured one. */
public enum TIMLogLevel {
    OFF, ERROR, WARN, INFO, DEBUG
}
