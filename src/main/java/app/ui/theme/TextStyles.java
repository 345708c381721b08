/*
 * Builds the app's named Compose text styles once, when the class loads, by passing a
 * BaseTextStyles base and a ColorPalette color to BaseTextStyles.copy. Reading any field first
 * runs the initializers of those two classes, so their fields are set before the copies are made.
 * Several styles share one base and differ only in color, and a few pairs get identical inputs.
 */
package app.ui.theme;

import androidx.compose.ui.text.TextStyle;

public abstract class TextStyles {
    public static final TextStyle headline;

    public static final TextStyle titleEmphasis;

    public static final TextStyle titleMuted;

    public static final TextStyle subtitleEmphasis;

    public static final TextStyle bodyPrimary;

    public static final TextStyle bodyAccent;

    public static final TextStyle captionAccent;


    public static final TextStyle labelPrimary;

    public static final TextStyle labelAccent;

    public static final TextStyle labelMuted;


    public static final TextStyle buttonLabel;

    public static final TextStyle footnote;

    public static final TextStyle hintText;

    public static final TextStyle hintAccent;

    public static final TextStyle hintMuted;

    public static final TextStyle overlineText;

    public static final TextStyle overlineAccent;

    public static final TextStyle chipLabel;

    public static final TextStyle tagLabel;

    public static final TextStyle tagMuted;

    static {
        // Every style is a copy of a base style, and only the base and the color differ.
        TextStyle headlineBase = BaseTextStyles.headline;
        headline = BaseTextStyles.copy(headlineBase, ColorPalette.slateGray);
        // titleBase is read once and reused with white and with slateGray, so the two title styles
        // share every attribute except color.
        TextStyle titleBase = BaseTextStyles.title;
        titleEmphasis = BaseTextStyles.copy(titleBase, ColorPalette.white);
        titleMuted = BaseTextStyles.copy(titleBase, ColorPalette.slateGray);
        TextStyle subtitleBase = BaseTextStyles.subtitle;
        BaseTextStyles.copy(subtitleBase, ColorPalette.slateGray);
        subtitleEmphasis = BaseTextStyles.copy(subtitleBase, ColorPalette.white);
        TextStyle bodyBase = BaseTextStyles.body;
        bodyPrimary = BaseTextStyles.copy(bodyBase, ColorPalette.accentBlue);
        bodyAccent = BaseTextStyles.copy(bodyBase, ColorPalette.slateGray);
        TextStyle captionBase = BaseTextStyles.caption;
        captionAccent = BaseTextStyles.copy(captionBase, ColorPalette.slateGray);
        // hintText takes the caption base, like captionAccent, but uses accentBlue instead of
        // slateGray.
        hintText = BaseTextStyles.copy(captionBase, ColorPalette.accentBlue);
        BaseTextStyles.copy(BaseTextStyles.captionSmall, ColorPalette.slateGray);
        TextStyle labelBase = BaseTextStyles.label;
        labelPrimary = BaseTextStyles.copy(labelBase, ColorPalette.slateGray);
        // labelAccent uses labelSmall, not the shared labelBase, so it can differ from
        // labelPrimary in more than color even though both are slateGray.
        labelAccent = BaseTextStyles.copy(BaseTextStyles.labelSmall, ColorPalette.slateGray);
        TextStyle footnoteBase = BaseTextStyles.footnote;
        BaseTextStyles.copy(footnoteBase, ColorPalette.slateGray);
        footnote = BaseTextStyles.copy(footnoteBase, ColorPalette.accentBlue);
        // buttonLabel is built from the footnote base, not BaseTextStyles.button; only chipLabel
        // below uses the button base.
        buttonLabel = BaseTextStyles.copy(footnoteBase, ColorPalette.white);
        hintAccent = BaseTextStyles.copy(labelBase, ColorPalette.steelGray);
        hintMuted = BaseTextStyles.copy(labelBase, ColorPalette.accentBlue);
        // labelMuted and tagMuted, on the last line, both pair labelBase with white, so they are
        // built from the same inputs.
        labelMuted = BaseTextStyles.copy(labelBase, ColorPalette.white);
        TextStyle overlineBase = BaseTextStyles.overline;
        overlineText = BaseTextStyles.copy(overlineBase, ColorPalette.steelGray);
        overlineAccent = BaseTextStyles.copy(overlineBase, ColorPalette.warmYellow);
        chipLabel = BaseTextStyles.copy(BaseTextStyles.button, ColorPalette.slateGray);
        // tagLabel is the only style built with ashGray.
        tagLabel = BaseTextStyles.copy(labelBase, ColorPalette.ashGray);
        tagMuted = BaseTextStyles.copy(labelBase, ColorPalette.white);
    }


}
