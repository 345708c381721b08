package app.ui.theme;

import app.text.TextStyle;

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
        // Every style is a copy of a base style, and only the base and the color argument differ.
        // 4194302 is passed unchanged in every call.
        TextStyle headlineBase = BaseTextStyles.headline;
        // Reads ColorPalette and BaseTextStyles statics, which the JVM initializes first. If
        // either read TextStyles during its own initialization, a field here could still be null.
        headline = TextStyle.copy(headlineBase, ColorPalette.slateGray, null, null, null, 4194302);
        TextStyle titleBase = BaseTextStyles.title;
        titleEmphasis = TextStyle.copy(titleBase, ColorPalette.white, null, null, null, 4194302);
        titleMuted = TextStyle.copy(titleBase, ColorPalette.slateGray, null, null, null, 4194302);
        TextStyle subtitleBase = BaseTextStyles.subtitle;
        // The result is not stored, so the copy still runs but no field keeps it. The same holds
        // for the other unassigned copy calls.
        TextStyle.copy(subtitleBase, ColorPalette.slateGray, null, null, null, 4194302);
        subtitleEmphasis = TextStyle.copy(subtitleBase, ColorPalette.white, null, null, null, 4194302);
        TextStyle bodyBase = BaseTextStyles.body;
        bodyPrimary = TextStyle.copy(bodyBase, ColorPalette.accentBlue, null, null, null, 4194302);
        bodyAccent = TextStyle.copy(bodyBase, ColorPalette.slateGray, null, null, null, 4194302);
        TextStyle captionBase = BaseTextStyles.caption;
        captionAccent = TextStyle.copy(captionBase, ColorPalette.slateGray, null, null, null, 4194302);
        hintText = TextStyle.copy(captionBase, ColorPalette.accentBlue, null, null, null, 4194302);
        TextStyle.copy(BaseTextStyles.captionSmall, ColorPalette.slateGray, null, null, null, 4194302);
        TextStyle labelBase = BaseTextStyles.label;
        labelPrimary = TextStyle.copy(labelBase, ColorPalette.slateGray, null, null, null, 4194302);
        labelAccent = TextStyle.copy(BaseTextStyles.labelSmall, ColorPalette.slateGray, null, null, null, 4194302);
        TextStyle footnoteBase = BaseTextStyles.footnote;
        TextStyle.copy(footnoteBase, ColorPalette.slateGray, null, null, null, 4194302);
        footnote = TextStyle.copy(footnoteBase, ColorPalette.accentBlue, null, null, null, 4194302);
        buttonLabel = TextStyle.copy(footnoteBase, ColorPalette.white, null, null, null, 4194302);
        hintAccent = TextStyle.copy(labelBase, ColorPalette.steelGray, null, null, null, 4194302);
        hintMuted = TextStyle.copy(labelBase, ColorPalette.accentBlue, null, null, null, 4194302);
        // The color argument, not the field name, sets the color. labelMuted and tagMuted are both
        // labelBase in white, and hintMuted is labelBase in accentBlue.
        labelMuted = TextStyle.copy(labelBase, ColorPalette.white, null, null, null, 4194302);
        TextStyle overlineBase = BaseTextStyles.overline;
        overlineText = TextStyle.copy(overlineBase, ColorPalette.steelGray, null, null, null, 4194302);
        overlineAccent = TextStyle.copy(overlineBase, ColorPalette.warmYellow, null, null, null, 4194302);
        chipLabel = TextStyle.copy(BaseTextStyles.button, ColorPalette.slateGray, null, null, null, 4194302);
        tagLabel = TextStyle.copy(labelBase, ColorPalette.ashGray, null, null, null, 4194302);
        tagMuted = TextStyle.copy(labelBase, ColorPalette.white, null, null, null, 4194302);
    }


}
