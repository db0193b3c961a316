package app.lyric

/**
 * Themes of the lyric sheets and dialogs (style resources).
 */
object LyricTheme {
    /** The bottom sheet theme of ExpandedSheetFragment. */
    @JvmField
    val DEFAULT: Int = com.google.android.material.R.style.Theme_Design_Light_BottomSheetDialog
}
