package app.databinding;

import android.view.View;

public final class OrderDetailsOverviewBinding extends OrderDetailsPartBinding {
    public OrderDetailsOverviewBinding(View root) {
        super(root);
    }
}
