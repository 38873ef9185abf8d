/*
 * Groups three empty marker interfaces for this module's view, presenter and model roles.
 */
package com.alreto.www.zhihuijiaoyu.module.contacts_message.contract;

public interface Contract  {
    public interface View{}
    public  interface Presenter{}
    public interface Model{}
}
