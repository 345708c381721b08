/*
 * Declares a callback type that adds no members to BaseCallback.
 */
package app.order.status;

import app.base.BaseCallback;

public interface OrderStateCallback extends BaseCallback {
}
