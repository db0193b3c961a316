package widget

/** The show/dismiss state of a bottom tip (a dialog state). */
typealias BottomTipState = app.ui.dialog.DialogState
