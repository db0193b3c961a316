/*
 * Shows a Compose dialog from a View-based activity. showComposeDialog adds a ComposeView over the
 * activity's content through setComposeContent, then composes the DialogState from build under a
 * fixed light theme. The DisposableEffect shows that state when it enters the composition and
 * dismisses it when the composition is disposed.
 */
package dialoghost

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.ui.dialog.DialogState
import theme.LyricTheme

private val WRAP_CONTENT_PARAMS = ViewGroup.LayoutParams(
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
)

/**
 * Adds a Compose view on top of the activity's existing content instead of replacing it.
 */
fun ComponentActivity.setComposeContent(content: @Composable () -> Unit) {
    val composeView = ComposeView(this)
    // The composition is disposed only when the view tree's lifecycle, here the activity's, is
    // destroyed, not when the view is detached.
    composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    composeView.setContent(content)
    addContentView(composeView, WRAP_CONTENT_PARAMS)
}

/**
 * Composes the dialog state built by [build] in a view over the activity and shows it; the
 * dialog is dismissed when that composition leaves.
 */
fun showComposeDialog(activity: ComponentActivity, build: @Composable () -> DialogState) {
    activity.setComposeContent {
        LyricTheme(darkTheme = false, dynamicThemeEnabled = false) {
            val dialogState = build()
            // Keyed on dialogState: if build returns a different state on recomposition, the old
            // one is dismissed before the new one is shown.
            DisposableEffect(dialogState) {
                dialogState.show()
                onDispose { dialogState.dismiss() }
            }
        }
    }
}
