/*
 * Keeps a dialog's visibility as Compose state and lets a composable show its content only while
 * that state is on. The top-level rememberDialogState makes one DialogState for each keyboard
 * controller and keeps it across recompositions. The companion overload wraps that state: it
 * composes the given content only while isShown is true and hands the content a remembered
 * dismiss. Callers open the dialog with show(), which hides the software keyboard before setting
 * the flag, and close it with dismiss().
 */
package app.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Dialog visibility held in observable state, so readers recompose when it changes.
 * (Kotlin form of the decompiled DialogState.java / DialogStateKt.java, which stay out of the build.)
 */
open class DialogState(private val owner: SoftwareKeyboardController?) {

    private var shown by mutableStateOf(false)

    open fun dismiss() {
        shown = false
    }

    val isShown: Boolean
        get() = shown

    /**
     * Hides the keyboard first, when there is one, then marks the dialog shown.
     */
    open fun show() {
        // The controller is null when the composition has none; then only the flag changes.
        owner?.hide()
        shown = true
    }

    companion object {
        /**
         * Content is composed only while the state is shown; it gets the state's dismiss.
         */
        @Composable
        fun rememberDialogState(content: @Composable (onDismiss: () -> Unit) -> Unit): DialogState {
            // Without a content argument, this call resolves to the top-level rememberDialogState,
            // which uses the composition's current keyboard controller as owner.
            val state = rememberDialogState()
            if (state.isShown) {
                // Because the lambda is keyed on state, content gets the same onDismiss instance
                // on every recomposition until the state object itself changes.
                val onDismiss = remember(state) { { state.dismiss() } }
                content(onDismiss)
            }
            return state
        }
    }
}

/** A DialogState remembered across recompositions, tied to the keyboard controller of the composition. */
@Composable
fun rememberDialogState(owner: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current): DialogState =
    remember(owner) { DialogState(owner) }
