/*
 * Holds a store badge's icon, label and category title views as the caller hands them in. It looks
 * up nothing and binds no values.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of store_badge_layout.
 */
public final class StoreBadgeBinding {
    public final ImageView imBadgeIcon;
    public final TextView tvBadgeLabel;
    public final TextView tvCategoryTitle;

    public StoreBadgeBinding(ImageView imBadgeIcon, TextView tvBadgeLabel, TextView tvCategoryTitle) {
        this.imBadgeIcon = imBadgeIcon;
        this.tvBadgeLabel = tvBadgeLabel;
        this.tvCategoryTitle = tvCategoryTitle;
    }
}
