/*
 * Gives the contacts-message contract's model role a class with no members of its own.
 */
package com.alreto.www.zhihuijiaoyu.module.contacts_message.model;

import com.alreto.www.zhihuijiaoyu.module.contacts_message.contract.Contract;

public class Model implements Contract.Model {
}
