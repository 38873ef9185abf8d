package com.alreto.www.zhihuijiaoyu.module;

import com.alreto.www.zhihuijiaoyu.module.bindschool.BindSchoolCodeActvitiy;

/**
 * 旧版绑定机构码页面（LoginActivity1、RegiesterNextActivity 仍跳转到这里），界面与逻辑均由 BindSchoolCodeActvitiy 承担
 */
public class BindCodeActivity extends BindSchoolCodeActvitiy {
}
