/*
 * Empty Serializable base; subclasses inherit Java serialization support from it.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {
}
