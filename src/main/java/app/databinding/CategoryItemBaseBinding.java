/*
 * An abstract binding base that keeps a category row's divider, icon, title and description views
 * as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CategoryItemBaseBinding extends ViewDataBinding {
    public final View ivCategoryDivider;
    public final ImageView ivCategoryIcon;
    public final TextView tvCategoryDescription;
    public final TextView tvCategoryTitle;

    public CategoryItemBaseBinding(Object _bindingComponent, View _root, View ivCategoryDivider, ImageView ivCategoryIcon, TextView tvCategoryDescription, TextView tvCategoryTitle) {
        // Zero tells ViewDataBinding that this binding observes no local fields; the component is
        // passed on untyped.
        super(_bindingComponent, _root, 0);
        this.ivCategoryDivider = ivCategoryDivider;
        this.ivCategoryIcon = ivCategoryIcon;
        this.tvCategoryDescription = tvCategoryDescription;
        this.tvCategoryTitle = tvCategoryTitle;
    }
}
