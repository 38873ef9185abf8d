package com.alreto.www.zhihuijiaoyu.module;

/**
 * 旧版主界面（LoginActivity1、注册流程仍跳转到这里），界面与逻辑均由 Main3Activity 承担
 */
public class Main2Activity extends Main3Activity {
}
