package app.databinding;

import android.view.View;

public final class OrderDetailsWhatVpBinding extends OrderDetailsPartBinding {
    public OrderDetailsWhatVpBinding(View root) {
        super(root);
    }
}
