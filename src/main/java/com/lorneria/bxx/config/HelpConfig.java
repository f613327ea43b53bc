/*
 * Process-wide flags kept in public static fields with no locking, read and written directly by
 * other classes, for example islogin by startup and login and the dialog flags by HomeFragment.
 */
package com.lorneria.bxx.config;

/**
 * 全局设置与状态
 */
public class HelpConfig {
    public static String imei = "";
    public static boolean islogin = false;
    //广告聚合类型，2：穿山甲聚合
    public static int jhtype = 2;
    public static boolean isbdsdk = false;
    public static String curFragment = "";
    //协议是否默认勾选
    public static boolean agreement = false;
    //是否有对话框正在显示
    public static boolean hasdialog = false;
    //红包是否正在显示
    public static boolean hasshowhby = false;
    //微信登录的state
    public static String state = "";
    /**
     * Set to true by AsyncCallBack.onFail when a reply carries code 40303.
     */
    public static boolean isShowAppErrorDialog = false;
}
