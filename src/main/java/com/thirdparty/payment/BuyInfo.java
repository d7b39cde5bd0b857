/*
 * A plain mutable holder for one purchase request: the product, order, player and server strings,
 * plus a float price.
 */
package com.thirdparty.payment;

public class BuyInfo {
    public String productName;
    public String payDescription;
    public String orderId;
    public String productId;
    public String playerId;
    public String playerName;
    public String serverIP;
    public float productPrice;
}
