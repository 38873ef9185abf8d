/*
 * Inherits all behaviour from the social library's share callback activity unchanged.
 */
package com.alreto.www.zhihuijiaoyu.module;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity  {
}
