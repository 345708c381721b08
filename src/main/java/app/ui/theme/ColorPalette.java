/*
 * Defines the app's Compose color constants, all built once in the static initializer by passing
 * packed color values to ColorKt.Color. The named fields keep the results that TextStyles and
 * other code read. The class loads, and so builds every color, the first time any of its fields is
 * used.
 */
package app.ui.theme;

import androidx.compose.ui.graphics.ColorKt;

public abstract class ColorPalette {
    public static final int stable;

    /**
     * Each color is stored as a long because Compose's Color is a value class, which Java code
     * sees as its underlying packed long value.
     */
    public static final long primaryBlue;
    public static final long accentBlue;
    public static final long deepGreen;
    public static final long mintGreen;
    public static final long lightGreen;
    public static final long warmYellow;
    public static final long softOrange;
    public static final long blushPink;
    public static final long paleGray;
    public static final long slateGray;
    public static final long steelGray;
    public static final long ashGray;
    public static final long mistGray;
    public static final long silverGray;
    public static final long pearlGray;
    public static final long ivory;
    public static final long white;

    static {
        stable = 0;
        // Each named field keeps the Color built from its literal, so reading it later returns
        // that same packed value without calling Color again.
        primaryBlue = ColorKt.Color(4278471758L);
        accentBlue = ColorKt.Color(4278543204L);
        deepGreen = ColorKt.Color(4278221432L);
        ColorKt.Color(4279461463L);
        mintGreen = ColorKt.Color(4281571954L);
        lightGreen = ColorKt.Color(4284995221L);
        ColorKt.Color(4289196727L);
        ColorKt.Color(4293065955L);
        ColorKt.Color(4286191155L);
        warmYellow = ColorKt.Color(4290197833L);
        ColorKt.Color(4294932851L);
        ColorKt.Color(4294950059L);
        ColorKt.Color(4294962659L);
        ColorKt.Color(4294965002L);
        ColorKt.Color(4294965872L);
        softOrange = ColorKt.Color(4294966171L);
        blushPink = ColorKt.Color(4294966723L);
        ColorKt.Color(4294967019L);
        ColorKt.Color(4280961398L);
        ColorKt.Color(4285436593L);
        ColorKt.Color(4292669175L);
        ColorKt.Color(4293720572L);
        ColorKt.Color(4294573822L);
        ColorKt.Color(4289954936L);
        ColorKt.Color(4292262319L);
        paleGray = ColorKt.Color(4294570992L);
        ColorKt.Color(4294703092L);
        ColorKt.Color(4294834935L);
        // TextStyles reads slateGray, white, accentBlue, steelGray, warmYellow and ashGray in its
        // own static block. Because they are static finals set here, the JVM finishes this
        // initializer before TextStyles can read them.
        slateGray = ColorKt.Color(4280626477L);
        steelGray = ColorKt.Color(4284444013L);
        ashGray = ColorKt.Color(4286944404L);
        mistGray = ColorKt.Color(4289246131L);
        silverGray = ColorKt.Color(4291350736L);
        pearlGray = ColorKt.Color(4292797411L);
        ivory = ColorKt.Color(4294244086L);
        white = ColorKt.Color(4294967295L);
        // Color(int) is given int literals, all at or below 2147483647. Values of 2147483648 and above go
        // through Color(long) instead.
        ColorKt.Color(2113929216);
        ColorKt.Color(1291845632);
        ColorKt.Color(855638016);
        ColorKt.Color(436207616);
        ColorKt.Color(436207616);
        ColorKt.Color(1711276032);
        ColorKt.Color(855638016);
        ColorKt.Color(2147483648L);
        ColorKt.Color(3437421282L);
        ColorKt.Color(3439329279L);
        ColorKt.Color(3019898879L);
        ColorKt.Color(2583691263L);
        ColorKt.Color(2164260863L);
        ColorKt.Color(16777215);
        ColorKt.Color(1308424434);
        ColorKt.Color(1931958095);
        ColorKt.Color(812871535);
        ColorKt.Color(4290702053L);
        ColorKt.Color(1293358100);
        ColorKt.Color(4279728370L);
        ColorKt.Color(2164224630L);
        ColorKt.Color(4294886458L);
        ColorKt.Color(4291933554L);
        ColorKt.Color(4278226175L);
        ColorKt.Color(4284189619L);
        ColorKt.Color(4291559526L);
        ColorKt.Color(4288763516L);
        ColorKt.Color(4294925092L);
        ColorKt.Color(4291329637L);
        ColorKt.Color(4294920069L);
        ColorKt.Color(4292833173L);
        ColorKt.Color(4289111976L);
        ColorKt.Color(4282008912L);
        ColorKt.Color(4293288972L);
    }
}
