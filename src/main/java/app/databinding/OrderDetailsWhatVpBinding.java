/*
 * Wraps this order details part's root view as a binding without variables.
 */
package app.databinding;

import android.view.View;

public final class OrderDetailsWhatVpBinding extends PlainViewBinding {
    public OrderDetailsWhatVpBinding(View root) {
        super(root);
    }
}
