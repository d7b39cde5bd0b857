/*
 * Takes a BuyInfo and a listener that receives the payment's result code.
 */
package com.thirdparty.payment;

public interface IPayable {
    void pay(BuyInfo buyinfo, IPaymentListener listener);
}
