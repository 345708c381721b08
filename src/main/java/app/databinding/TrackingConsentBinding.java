/*
 * Binds a tracking-consent card to a TrackingConsentViewModel and keeps two views in sync with it.
 * The switch follows the view model's tracking-enabled LiveData, and the title's visibility
 * follows whether the screen came from app start. executeBindings() re-registers that LiveData in
 * observed slot 0. When the LiveData changes, onFieldChange() sets dirty bit 1 and a rebind
 * updates only the switch. Bits 2 and 4 are also read by executeBindings(). Bit 4 comes from
 * invalidateAll(), and together with bit 2 it also refreshes the title. The remaining views are
 * only located and passed to the base class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import com.app.tgtg.activities.tabmepage.legal.privacy.trackingconsent.TrackingConsentViewModel;

import com.google.android.gms.internal.measurement.ViewHelpers;

public final class TrackingConsentBinding extends TrackingConsentBaseBinding {
    /**
     * Starts with every bit set; the constructor ends by calling invalidateAll(), which replaces this with 4.
     */
    public long mDirtyFlags = -1L;
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.app.tgtg.R.id.ivClose, 3);
        sparseIntArray.put(com.app.tgtg.R.id.scrollView, 4);
        sparseIntArray.put(com.app.tgtg.R.id.ivLogo, 5);
        sparseIntArray.put(com.app.tgtg.R.id.tvTrackingConsentDesc, 6);
        sparseIntArray.put(com.app.tgtg.R.id.view1, 7);
        sparseIntArray.put(com.app.tgtg.R.id.tvMandatoryCookies, 8);
        sparseIntArray.put(com.app.tgtg.R.id.tvTechnicallyNecessary, 9);
        sparseIntArray.put(com.app.tgtg.R.id.technicallyNecessarySwitch, 10);
        sparseIntArray.put(com.app.tgtg.R.id.tvTechnicallyNecessaryDesc, 11);
        sparseIntArray.put(com.app.tgtg.R.id.tvTechnicallyNecessaryReadMore, 12);
        sparseIntArray.put(com.app.tgtg.R.id.view2, 13);
        sparseIntArray.put(com.app.tgtg.R.id.tvOptionalCookies, 14);
        sparseIntArray.put(com.app.tgtg.R.id.tvMarketing, 15);
        sparseIntArray.put(com.app.tgtg.R.id.tvMarketingDesc, 16);
        sparseIntArray.put(com.app.tgtg.R.id.tvMarketingReadMore, 17);
        sparseIntArray.put(com.app.tgtg.R.id.view4, 18);
        sparseIntArray.put(com.app.tgtg.R.id.llTrackingInfo, 19);
        sparseIntArray.put(com.app.tgtg.R.id.trackingInfoIcon, 20);
        sparseIntArray.put(com.app.tgtg.R.id.tvReadFull, 21);
        sparseIntArray.put(com.app.tgtg.R.id.bottomView, 22);
        sparseIntArray.put(com.app.tgtg.R.id.btnAcceptAll, 23);
        sparseIntArray.put(com.app.tgtg.R.id.btnAllowSelection, 24);
        sparseIntArray.put(com.app.tgtg.R.id.bottomNavShadow, 25);
    }

    public TrackingConsentBinding(View root) {
        // 26 slots. The card root is at 0, the switch at 1 and the title at 2; those three are not
        // in the ID table. The 23 mapped views fill slots 3–25.
        this(root, mapBindings(null, root, 26, null, sViewsWithIds));
    }

    private TrackingConsentBinding(View root, Object[] bindings) {
        // The base gets accept (23), allow-selection (24), close (3), switch (1), marketing
        // read-more (17), read-full (21), necessary read-more (12) and title (2).
        super(null, root, (Button) bindings[23], (Button) bindings[24], (AppCompatImageView) bindings[3], (SwitchCompat) bindings[1], (TextView) bindings[17], (TextView) bindings[21], (TextView) bindings[12], (TextView) bindings[2]);
        ImageView bottomNavShadow = (ImageView) bindings[25];
        LinearLayout bottomView = (LinearLayout) bindings[22];
        Button btnAcceptAll = (Button) bindings[23];
        Button btnAllowSelection = (Button) bindings[24];
        AppCompatImageView ivClose = (AppCompatImageView) bindings[3];
        AppCompatImageView ivLogo = (AppCompatImageView) bindings[5];
        ConstraintLayout llTrackingInfo = (ConstraintLayout) bindings[19];
        SwitchCompat trackingSwitch = (SwitchCompat) bindings[1];
        ScrollView scrollView = (ScrollView) bindings[4];
        SwitchCompat technicallyNecessarySwitch = (SwitchCompat) bindings[10];
        ImageView trackingInfoIcon = (ImageView) bindings[20];
        TextView tvMandatoryCookies = (TextView) bindings[8];
        TextView tvMarketing = (TextView) bindings[15];
        TextView tvMarketingDesc = (TextView) bindings[16];
        TextView tvMarketingReadMore = (TextView) bindings[17];
        TextView tvOptionalCookies = (TextView) bindings[14];
        TextView tvReadFull = (TextView) bindings[21];
        TextView tvTechnicallyNecessary = (TextView) bindings[9];
        TextView tvTechnicallyNecessaryDesc = (TextView) bindings[11];
        TextView tvTechnicallyNecessaryReadMore = (TextView) bindings[12];
        TextView tvTrackingConsentDesc = (TextView) bindings[6];
        TextView tvTitle = (TextView) bindings[2];
        View view1 = (View) bindings[7];
        View view2 = (View) bindings[13];
        View view4 = (View) bindings[18];
        // The switch, card and title carry markers that mapBindings used to place them by slot.
        // Clearing those markers leaves the views untagged after binding.
        this.trackingSwitch.setTag((Object) null);
        CardView cardView = (CardView) bindings[0];
        cardView.setTag((Object) null);
        this.tvTitle.setTag((Object) null);
        root.setTag(com.app.tgtg.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Marks only bit 4, which both the 7 and the 6 masks in executeBindings() include, so this pass updates both
     * the switch and the title.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only slot 0, the tracking LiveData registered in executeBindings(), is observed. Any
        // other slot is ignored.
        if (localFieldId != 0) {
            return false;
        }
        LiveData trackingEnabledLiveData = (LiveData) object;
        // fieldId 0 marks bit 1, which lies inside the 7 mask but outside the 6 mask. The next
        // rebind therefore updates the switch but leaves the title alone.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and zeroed under the lock, so a change that arrives during this
            // pass sets fresh bits and schedules another rebind.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // A null view model is tolerated: the switch then falls back to false and the title's
        // visibility flag to false.
        TrackingConsentViewModel vm = this.vm;
        boolean trackingEnabled = false;
        long vmDirtyFlags = 7L & dirtyFlags;
        boolean notFromAppStart;
        if (vmDirtyFlags != 0L) {
            // Example: with flags 4 and a view model whose isFromAppStart() is true, 4&6 is
            // nonzero, so notFromAppStart becomes false. With flags 1, the mask misses and it
            // stays false without being computed.
            notFromAppStart = (dirtyFlags & 6L) != 0L ? !(vm != null ? vm.isFromAppStart() : false) : false;
            Boolean trackingEnabledValue = null;
            LiveData trackingEnabledLiveData;
            if (vm != null) {
                trackingEnabledLiveData = vm.getTrackingEnabledLiveData();
            } else {
                trackingEnabledLiveData = null;
            }
            // Re-registering on every pass makes slot 0 follow the current view model's LiveData.
            // Passing null when there is no view model drops any earlier registration.
            updateLiveDataRegistration(0, trackingEnabledLiveData);
            if (trackingEnabledLiveData != null) {
                trackingEnabledValue = (Boolean) trackingEnabledLiveData.getValue();
            }
            // A null view model, LiveData or value all leave trackingEnabled at false, so the
            // switch ends up unchecked.
            if (trackingEnabledValue != null) {
                trackingEnabled = trackingEnabledValue;
            }
        } else {
            notFromAppStart = false;
        }
        if (vmDirtyFlags != 0L) {
            SwitchCompat trackingSwitch = this.trackingSwitch;
            // Comparing before setting skips a redundant setChecked call when the switch already
            // matches the data.
            if (trackingSwitch.isChecked() != trackingEnabled) {
                trackingSwitch.setChecked(trackingEnabled);
            }
        }
        // The title is refreshed only for bits 2 or 4. It receives true only when the view model
        // exists and reports isFromAppStart().
        if ((dirtyFlags & 6L) != 0L) {
            ViewHelpers.setVisible(this.tvTitle, !notFromAppStart);
        }
    }
}
