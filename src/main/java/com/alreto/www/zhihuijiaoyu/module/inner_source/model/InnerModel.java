/*
 * Empty model class implementing the contract's Model role, with no members.
 */
package com.alreto.www.zhihuijiaoyu.module.inner_source.model;

import com.alreto.www.zhihuijiaoyu.module.inner_source.contract.InnerContract;

public class InnerModel implements InnerContract.Model {
}
