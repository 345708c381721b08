/*
 * Wraps the order status part's root view as a binding without variables.
 */
package app.databinding;

import android.view.View;

public final class OrderDetailsStatusBinding extends PlainViewBinding {
    public OrderDetailsStatusBinding(View root) {
        super(root);
    }
}
