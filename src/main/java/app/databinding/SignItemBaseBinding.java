/*
 * Serves as the base data binding of a sign item, holding its title, description and footer text
 * views. The 0 passed up declares no observed local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SignItemBaseBinding extends ViewDataBinding {
    public final TextView description;
    public final TextView footer;
    public final TextView title;

    public SignItemBaseBinding(Object _bindingComponent, View _root, TextView description, TextView footer, TextView title) {
        super(_bindingComponent, _root, 0);
        this.description = description;
        this.footer = footer;
        this.title = title;
    }
}
