/*
 * Shows a full-screen editor for one lyric: it loads the lyric file on the IO dispatcher into a
 * text field state and watches for edits. Once the text differs from what was loaded, it shows a
 * save button and guards back navigation with a bottom tip. LyricEditorContent owns the
 * TextFieldValue and the modified flag and passes them down to LyricTextFieldContent, which
 * renders the field, takes focus and scrolls toward the cursor. Saving writes through both
 * LyricFiles and LyricStore and then finishes the host activity.
 */
package app.ui.tip

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lyric.LyricFiles
import app.lyrics.LyricListenerHolder
import app.lyrics.LyricSource
import storage.LyricFileReader
import storage.LyricStore
import theme.EditorColors
import widget.BottomTipState
import widget.pressClickable

/**
 * 歌词编辑页“未保存”底部提示状态。
 */
@Composable
private fun rememberLyricEditorBottomTip(
    contentOption: EditorColors = EditorColors.defaults(),
    onDialogCancel: () -> Unit = { },
): BottomTipState {
    // Binds the localized "not saved" title and content to the shared bottom tip state, passing
    // the colors and cancel callback through unchanged.
    return rememberBottomTipState(
        stringResource(R.string.not_save_title),
        stringResource(R.string.not_save_content),
        contentOption = contentOption,
        onDialogCancel = onDialogCancel,
    )
}

/**
 * 歌词编辑页入口。
 */
@Composable
fun LyricEditorContent(
    lyricId: Long,
    contentOption: EditorColors = EditorColors.defaults(),
) {
    // The cast throws ClassCastException if the hosting context is not an Activity; the activity
    // is used for finish() and as the context for every file, store and toast call.
    val activity = LocalContext.current as Activity
    // Holds text plus selection; it is destructured so setText can be handed straight to the field
    // as onValueChange.
    val (text, setText) = remember { mutableStateOf(TextFieldValue()) }
    // Text exactly as read from the file, the baseline that edits are compared against.
    var editorText by remember { mutableStateOf("") }
    var isModified by remember { mutableStateOf(false) }

    // Cancelling the tip's dialog finishes the activity without saving.
    val bottomTip = rememberLyricEditorBottomTip(contentOption, onDialogCancel = { activity.finish() })
    // 有未保存的修改时先弹出提示，否则直接退出
    val onBack: () -> Unit = {
        if (isModified) {
            bottomTip.show()
        } else {
            activity.finish()
        }
    }
    // Writes the same text to the file and to the store, then shows the toast and closes the
    // screen.
    val onSave: () -> Unit = {
        LyricFiles.saveLyric(activity, lyricId, text.text)
        LyricStore.getInstance().saveLyric(activity, lyricId, text.text)
        LyricFiles.showToast(activity, R.string.saved)
        activity.finish()
    }
    // Sends the system back gesture through the same check as the toolbar back icon.
    BackHandler(onBack = onBack)
    // 读取歌词文件作为编辑的初始内容
    LaunchedEffect(lyricId) {
        // Dispatches the Edit source before the file is read; this effect is keyed on lyricId, so
        // it reruns if the id changes.
        LyricListenerHolder.getInstance().dispatch(LyricSource.Edit)
        withContext(Dispatchers.IO) {
            val file = LyricFiles.lyricFile(activity, lyricId)
            editorText = LyricFileReader.readText(file)
            // Baseline and field receive the same string, so the change check below sees no
            // difference and the save button stays hidden.
            setText(TextFieldValue(editorText))
            // Clears the flag so that loading content for a new lyricId starts unmodified.
            isModified = false
        }
    }
    // 内容与原始歌词不同时标记为已修改
    if (!isModified) {
        // Relaunches whenever the text string changes; selection-only changes keep the same key.
        // Once the flag is set, this block leaves composition, so the flag stays true even after
        // an undo. For example, with "abc" loaded, typing "abcd" sets it, and deleting back to
        // "abc" leaves it set.
        LaunchedEffect(text.text) {
            if (text.text != editorText) {
                isModified = true
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(contentOption.background)
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = null,
                modifier = Modifier
                    .pressClickable(onClick = onBack)
                    .padding(5.dp),
                tint = contentOption.content,
            )
            // Weight 1f takes the remaining width, pushing the save button to the end of the row.
            Text(
                text = stringResource(R.string.editor_title),
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .weight(1f),
                color = contentOption.content,
                fontSize = 20.sp,
            )
            // 只有修改过才显示保存按钮
            if (isModified) {
                // Present only after an edit.
                Text(
                    text = stringResource(R.string.save),
                    modifier = Modifier
                        .clip(RoundedCornerShape(50.dp))
                        .background(contentOption.accent)
                        .clickable(onClick = onSave)
                        .padding(horizontal = 15.dp, vertical = 5.dp),
                    color = contentOption.onAccent,
                    fontSize = 15.sp,
                    lineHeight = 15.sp,
                )
            }
        }
        // The value and its updates stay owned by LyricEditorContent; this call only renders them.
        LyricTextFieldContent(
            modifier = Modifier.fillMaxSize(),
            textColor = contentOption.content,
            cursorColor = contentOption.accent,
            value = text,
            onValueChange = setText,
        )
    }
}

/**
 * 歌词编辑内容区。
 */
@Composable
private fun LyricTextFieldContent(
    modifier: Modifier = Modifier,
    textColor: Color = Color.Black,
    cursorColor: Color = colorResource(R.color.cursor),
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    val focusRequester = remember { FocusRequester() }
    // Latest layout of the field, captured in onTextLayout and read when the size changes to
    // locate the cursor.
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    // 进入页面后自动获取焦点
    LaunchedEffect(Unit) {
        // Keyed on Unit, so focus is requested once on entry, not on recomposition.
        focusRequester.requestFocus()
    }
    // Transparent containers and indicators let the screen background show through. Selections use
    // the cursor color at 20% alpha.
    EditorTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .focusRequester(focusRequester)
            .onSizeChanged { size ->
                // 光标所在行超出可见区域时滚动到该位置
                try {
                    // Stays null until the first layout, so no scroll happens before then.
                    val layout = textLayoutResult
                    if (layout != null) {
                        val rect = layout.getCursorRect(value.selection.end)
                        // Takes the cursor line height plus the cursor bottom, minus the measured
                        // height. Because onSizeChanged sits outside verticalScroll, that height
                        // is the viewport height. For example, a cursor from 400 to 450 in a
                        // 300-high viewport gives 50 + 450 - 300 = 200.
                        val offset = (rect.bottom - rect.top + rect.bottom - size.height).toInt()
                        // Scrolls forward only; a smaller offset leaves the current position
                        // alone. This runs only when the measured size changes, not on every edit.
                        if (offset > scrollState.value) {
                            scope.launch {
                                // scrollTo suspends, so it runs in the composition-scoped
                                // coroutine rather than inside the layout callback.
                                scrollState.scrollTo(offset)
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
            .verticalScroll(scrollState),
        textStyle = TextStyle(
            color = textColor,
            fontSize = 18.sp,
            lineHeight = 2.em,
        ),
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            errorContainerColor = Color.Transparent,
            cursorColor = cursorColor,
            selectionColors = TextSelectionColors(
                handleColor = cursorColor,
                backgroundColor = cursorColor.copy(alpha = 0.2f),
            ),
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
        ),
        onTextLayout = {
            textLayoutResult = it
        },
    )
}
