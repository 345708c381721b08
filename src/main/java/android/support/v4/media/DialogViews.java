package android.support.v4.media;

import android.view.View;

/**
 * The views of a small dialog layout, in layout order after the root; kind tells the layout
 * (2 is fake_door_with_voucher_popup).
 */
public final class DialogViews {
    public final View root;
    public final Object view1;
    public final Object view2;
    public final Object view3;
    public final Object view4;
    public final Object view5;
    public final Object view6;
    public final Object view7;
    public final int kind;

    public DialogViews(View root, Object view1, Object view2, Object view3, Object view4, Object view5, Object view6, Object view7, int kind) {
        this.root = root;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
        this.view7 = view7;
        this.kind = kind;
    }

    /** The root view. */
    public View root() {
        return root;
    }
}
