/*
 * Declares empty View, Model and Presenter roles for one module contract.
 */
package com.alreto.www.zhihuijiaoyu.module.inner_source.contract;

public interface InnerContract {

    interface View {

    }

    interface Model {

    }

    interface Presenter {


    }
}
