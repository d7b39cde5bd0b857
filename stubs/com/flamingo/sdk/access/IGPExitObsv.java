/* Stand-in for the sign-in and billing SDK, which is not rebuilt here: see README. */
package com.flamingo.sdk.access;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
