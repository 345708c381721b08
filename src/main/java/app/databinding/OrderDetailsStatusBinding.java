package app.databinding;

import android.view.View;

public final class OrderDetailsStatusBinding extends OrderDetailsPartBinding {
    public OrderDetailsStatusBinding(View root) {
        super(root);
    }
}
