package app.ui.theme;

import androidx.compose.ui.graphics.a_2;

public abstract class ColorPalette {
    public static final int stable;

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
        // All fields are assigned once here, on first use of the class. TextStyles reads
        // slateGray, white, accentBlue, steelGray, warmYellow and ashGray.
        stable = 0;
        // These literals need the L suffix. 4278471758 is above Integer.MAX_VALUE (2147483647), so
        // it is not a valid int literal.
        primaryBlue = a_2.d(4278471758L);
        accentBlue = a_2.d(4278543204L);
        deepGreen = a_2.d(4278221432L);
        // Calls whose result is not stored still run, in this order, during class initialization.
        // Removing one changes what runs here.
        a_2.d(4279461463L);
        mintGreen = a_2.d(4281571954L);
        lightGreen = a_2.d(4284995221L);
        a_2.d(4289196727L);
        a_2.d(4293065955L);
        a_2.d(4286191155L);
        warmYellow = a_2.d(4290197833L);
        a_2.d(4294932851L);
        a_2.d(4294950059L);
        a_2.d(4294962659L);
        a_2.d(4294965002L);
        a_2.d(4294965872L);
        softOrange = a_2.d(4294966171L);
        blushPink = a_2.d(4294966723L);
        a_2.d(4294967019L);
        a_2.d(4280961398L);
        a_2.d(4285436593L);
        a_2.d(4292669175L);
        a_2.d(4293720572L);
        a_2.d(4294573822L);
        a_2.d(4289954936L);
        a_2.d(4292262319L);
        paleGray = a_2.d(4294570992L);
        a_2.d(4294703092L);
        a_2.d(4294834935L);
        slateGray = a_2.d(4280626477L);
        steelGray = a_2.d(4284444013L);
        ashGray = a_2.d(4286944404L);
        mistGray = a_2.d(4289246131L);
        silverGray = a_2.d(4291350736L);
        pearlGray = a_2.d(4292797411L);
        ivory = a_2.d(4294244086L);
        white = a_2.d(4294967295L);
        // c is given int literals, all at or below 2147483647. Values of 2147483648 and above go
        // through d instead.
        a_2.c(2113929216);
        a_2.c(1291845632);
        a_2.c(855638016);
        a_2.c(436207616);
        a_2.c(436207616);
        a_2.c(1711276032);
        a_2.c(855638016);
        a_2.d(2147483648L);
        a_2.d(3437421282L);
        a_2.d(3439329279L);
        a_2.d(3019898879L);
        a_2.d(2583691263L);
        a_2.d(2164260863L);
        a_2.c(16777215);
        a_2.c(1308424434);
        a_2.c(1931958095);
        a_2.c(812871535);
        a_2.d(4290702053L);
        a_2.c(1293358100);
        a_2.d(4279728370L);
        a_2.d(2164224630L);
        a_2.d(4294886458L);
        a_2.d(4291933554L);
        a_2.d(4278226175L);
        a_2.d(4284189619L);
        a_2.d(4291559526L);
        a_2.d(4288763516L);
        a_2.d(4294925092L);
        a_2.d(4291329637L);
        a_2.d(4294920069L);
        a_2.d(4292833173L);
        a_2.d(4289111976L);
        a_2.d(4282008912L);
        a_2.d(4293288972L);
    }
}
