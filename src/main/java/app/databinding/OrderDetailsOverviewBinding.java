/*
 * Wraps the order details overview's root view as a binding without variables.
 */
package app.databinding;

import android.view.View;

public final class OrderDetailsOverviewBinding extends PlainViewBinding {
    public OrderDetailsOverviewBinding(View root) {
        super(root);
    }
}
