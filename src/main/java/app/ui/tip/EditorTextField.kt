/*
 * Draws a bare BasicTextField for the editor, with no Material decoration, but takes its cursor
 * and selection colours from a Material TextFieldColors. The value, change callback, modifier,
 * style and layout callback pass straight through to the field.
 */
package app.ui.tip

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue

/**
 * The editor's plain text field: no container or indicator, the colours' cursor and selection.
 */
@Composable
fun EditorTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle.Default,
    colors: TextFieldColors,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // The selection highlight and handles read LocalTextSelectionColors, so the colours are
    // provided around the field rather than passed to it as a parameter.
    CompositionLocalProvider(LocalTextSelectionColors provides colors.textSelectionColors) {
        // The cursor colour goes in as a solid brush, so it draws as one flat colour.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            textStyle = textStyle,
            cursorBrush = SolidColor(colors.cursorColor),
            onTextLayout = onTextLayout,
        )
    }
}
