/*
 * Serves as the base data binding of the tracking consent screen, holding its buttons, close icon,
 * switch, texts and the view model they show. setVm stores the view model and invalidates every
 * binding, so the subclass's next binding pass reads the new one. setVariable accepts no id, so
 * setVm is the only way in.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.activities.tabmepage.legal.privacy.trackingconsent.TrackingConsentViewModel;

public abstract class TrackingConsentBaseBinding extends ViewDataBinding {
    public final Button btnAcceptAll;
    public final Button btnAllowSelection;
    public final AppCompatImageView ivClose;
    public final SwitchCompat trackingSwitch;
    public final TextView tvMarketingReadMore;
    public final TextView tvReadFull;
    public final TextView tvTechnicallyNecessaryReadMore;
    public final TextView tvTitle;
    protected TrackingConsentViewModel vm;

    public TrackingConsentBaseBinding(Object _bindingComponent, View _root, Button btnAcceptAll, Button btnAllowSelection, AppCompatImageView ivClose, SwitchCompat trackingSwitch, TextView tvMarketingReadMore, TextView tvReadFull, TextView tvTechnicallyNecessaryReadMore, TextView tvTitle) {
        // The 1 is the local field count, which leaves room for one observable field the subclass
        // watches.
        super(_bindingComponent, _root, 1);
        this.btnAcceptAll = btnAcceptAll;
        this.btnAllowSelection = btnAllowSelection;
        this.ivClose = ivClose;
        this.trackingSwitch = trackingSwitch;
        this.tvMarketingReadMore = tvMarketingReadMore;
        this.tvReadFull = tvReadFull;
        this.tvTechnicallyNecessaryReadMore = tvTechnicallyNecessaryReadMore;
        this.tvTitle = tvTitle;
    }

    public void setVm(TrackingConsentViewModel vm) {
        this.vm = vm;
        // This marks all bindings dirty. Without it, the views would keep showing the previous
        // view model.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so a generic setVariable call never sets vm.
        return false;
    }
}
