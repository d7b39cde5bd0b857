/*
 * A plain mutable holder for a signed-in account's name, id and key.
 */
package com.thirdparty.login;

public class ThirdPartyUserInfo {
    public String userName;
    public String id;
    public String key;
}
