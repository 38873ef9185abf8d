/*
 * Empty presenter class implementing the contract's Presenter role, with no members.
 */
package com.alreto.www.zhihuijiaoyu.module.inner_source.presenter;

import com.alreto.www.zhihuijiaoyu.module.inner_source.contract.InnerContract;

public class InnerPresenter implements InnerContract.Presenter {
}
