/*
 * Holds the app id and app key passed to SDK initialization.
 */
package com.tallavex;

public class PayConfig
{
    /* 注册会分配的appid */
    public static final String APP_ID = "YOUR_APP_ID";
    /* 游戏的appkey */
    public static final String APP_KEY = "YOUR_APP_KEY";
}
