package widget

/**
 * Stands in for the focus handling of Material's text field end icons, which the library keeps in
 * package-private classes and sets on its own fields: the clear-text icon ([IconDelegate]) and the
 * dropdown menu icon ([FocusIconDelegate]). Only the members that the merged focus listener calls.
 */
interface IconDelegate {
    /** Fades the icon in or out. */
    fun animateIcon(show: Boolean)

    /** Whether the icon belongs on screen (the field has text and focus). */
    fun shouldShowIcon(): Boolean
}

interface FocusIconDelegate {
    var hasFocus: Boolean
    /** Whether the dropdown's state changed since the icon last showed it. */
    var stateDirty: Boolean

    fun refreshIconState()
    fun setIconChecked(checked: Boolean)
}
