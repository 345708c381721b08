/*
 * Abstract data-binding base for order details, holding the nested overview, status, what and
 * toolbar bindings and the content layout as final fields set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import r5.ToolbarBinding;

public abstract class OrderDetailsBaseBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final OrderDetailsOverviewBinding overview;
    public final OrderDetailsStatusBinding status;
    public final ToolbarBinding toolbar;
    public final OrderDetailsWhatVpBinding whatVp;

    /**
     * Arguments arrive as overview, status, whatVp, contentLayout, toolbar, which differs from the
     * field order, so callers must follow this order.
     */
    public OrderDetailsBaseBinding(Object _bindingComponent, View _root, OrderDetailsOverviewBinding overview, OrderDetailsStatusBinding status, OrderDetailsWhatVpBinding whatVp, LinearLayout contentLayout, ToolbarBinding toolbar) {
        super(_bindingComponent, _root, 3);
        this.overview = overview;
        this.status = status;
        this.whatVp = whatVp;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
    }

    /**
     * Returns false for every variable id, so this binding uses no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
