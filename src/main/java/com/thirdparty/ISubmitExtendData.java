/*
 * An interface that carries one string of extended data onward.
 */
package com.thirdparty;

public interface ISubmitExtendData {
    void submitExtendData(String exStr);
}
