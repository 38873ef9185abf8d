package com.alreto.www.zhihuijiaoyu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lywl.www.dingfeng";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dingfeng";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "2.7.11";
  public static final int SDK_APPID = 0;
}
