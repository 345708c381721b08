package android.support.v4.media;

import android.view.View;

/**
 * The views of a small dialog layout, in layout order after the root; kind tells the layout
 * (2 is fake_door_with_voucher_popup).
 */
public final class b_2 {
    public final View b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object h;
    public final Object i;
    public final int kind;

    public b_2(View b, Object c, Object d, Object e, Object f, Object g, Object h, Object i, int kind) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.kind = kind;
    }

    /** The root view. */
    public View b() {
        return b;
    }
}
