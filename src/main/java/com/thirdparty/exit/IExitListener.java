/*
 * Declares no methods and serves only as the parameter type of IExitable.onExit.
 */
package com.thirdparty.exit;

public interface IExitListener {
}
