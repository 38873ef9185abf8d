/*
 * Gives the contacts-message contract's presenter role a class with no members of its own.
 */
package com.alreto.www.zhihuijiaoyu.module.contacts_message.presenter;

import com.alreto.www.zhihuijiaoyu.module.contacts_message.contract.Contract;

public class Presenter implements Contract.Presenter {
}
