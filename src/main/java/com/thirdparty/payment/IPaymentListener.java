/*
 * Receives a payment's integer result; the tests expect 0 for success and 1 otherwise.
 */
package com.thirdparty.payment;

public interface IPaymentListener {
    void onPaymentFinished(int result);
}
