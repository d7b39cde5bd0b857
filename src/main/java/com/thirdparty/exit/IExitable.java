/*
 * An exit check that says whether exiting is allowed, and an onExit call that takes a listener.
 */
package com.thirdparty.exit;

public interface IExitable {
    boolean isCanExit();

    void onExit(IExitListener listener);
}
