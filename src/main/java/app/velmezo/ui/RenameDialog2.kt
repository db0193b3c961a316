/*
 * A rename dialog that proposes a free file name, lets the user pick an audio format, checks the
 * typed name and hands the final name and path to a SaveListener. On creation it inflates the
 * layout, makes the confirm button follow whether the field is empty, and looks up a default name
 * of the form type_title or type_title(n) in the configured music folder in the background.
 * Confirm rejects blank or invalid names, creates the folder, refuses a path that already exists,
 * then calls onSave and dismisses. The format field is shared by the name lookup, the save path
 * and the format popup; picking a format later does not repeat the lookup.
 */
package app.velmezo.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import app.config.ConfigHolder
import app.theme3.ColorRes
import app.theme3.DrawableRes
import app.theme3.StringRes
import app.theme3.StyleRes
import binding.DialogRenameBinding as RenameDialogBinding
import app.ui.util.UiUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class RenameDialog2(
    private val activity: AppCompatActivity,
    private val defTitle: String,
    private val type: String,
    private val callback: SaveListener
) : Dialog(activity) {

    /**
     * Assigned in onCreate; show() reads it only after super.show() has created the dialog.
     */
    private lateinit var binding: RenameDialogBinding

    /**
     * Extension without the dot; it starts as mp3 and only the format popup changes it.
     */
    private var format = "mp3"

    fun interface SaveListener {
        fun onSave(fileName: String, filePath: String, format: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RenameDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back press and outside taps no longer close the dialog, so only Cancel or a successful
        // save dismisses it.
        setCancelable(false)

        setupViews()
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.CENTER)
            // The dialog takes 90% of the screen width; for example, 1080 px gives a width of 972
            // px.
            val width = (activity.resources.displayMetrics.widthPixels * 0.9f).toInt()
            setLayout(
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun show() {
        super.show()
        // Focus is requested after super.show() so the field is already attached to a showing
        // window.
        UiUtils.focusWithKeyboardDelayed(binding.etName)
    }

    private fun setupViews() {
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // An empty field greys out and disables confirm and turns off the end icon; any text
            // re-enables both.
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s)) {
                    UiUtils.setEndDrawable(binding.etName, DrawableRes.inputEndIcon, false)
                    setButtonStyle(binding.tvConfirm, false, ContextCompat.getColor(context, ColorRes.textDisabled))
                } else {
                    UiUtils.setEndDrawable(binding.etName, DrawableRes.inputEndIcon, true)
                    setButtonStyle(binding.tvConfirm, true, ContextCompat.getColor(context, ColorRes.textEnabled))
                }
            }
        })

        // Look up a free default name off the main thread, then fill it in
        activity.lifecycleScope.launch(Dispatchers.Default) {
            // Count 0 starts the search with the unsuffixed name.
            val unique = uniqueFileName(defTitle, 0)

            withContext(Dispatchers.Main) {
                binding.etName.setText(unique)
                // Puts the cursor after the proposed name so the user can append to it.
                binding.etName.setSelection(binding.etName.text.length)
            }
        }

        binding.tvFormat.text = format

        binding.tvFormat.setOnClickListener {
            showFormatMenu(it)
        }
        binding.tvCancel.setOnClickListener { onCancelClick(it) }
        binding.tvConfirm.setOnClickListener { onConfirmClick(it) }
    }

    /**
     * Hides the keyboard before the window goes away, because the name field holds focus.
     */
    override fun dismiss() {
        UiUtils.hideKeyboard(binding.etName)
        super.dismiss()
    }

    // Appends "(n)" until no file with that name exists
    private fun uniqueFileName(baseName: String, count: Int): String {
        // With type "rec" and base "Song", the names tried are rec_Song, then rec_Song(1),
        // rec_Song(2) and so on.
        val name = if (count == 0) "${type}_$baseName"
        else "${type}_$baseName($count)"

        // The check uses the current format, so if rec_Song.mp3 and rec_Song(1).mp3 exist, the
        // result is rec_Song(2).
        return if (fileExists("${ConfigHolder.getMusicPath()}/$name.$format"))
            uniqueFileName(baseName, count + 1)
        else name
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        val input = binding.etName.text.toString()

        // Whitespace-only input is rejected, but a name that passes is saved untrimmed.
        if (input.trim().isEmpty()) {
            Toast.makeText(context, StringRes.emptyName, Toast.LENGTH_SHORT).show()
            return
        }

        if (!UiUtils.isValidFileName(input)) {
            Toast.makeText(context, StringRes.invalidName, Toast.LENGTH_SHORT).show()
            return
        }

        saveFile(input)
    }

    private fun fileExists(path: String): Boolean {
        return File(path).exists()
    }

    private fun saveFile(fileName: String) {
        val dir = File(ConfigHolder.getMusicPath())
        if (!dir.exists()) dir.mkdirs()

        val path = "${ConfigHolder.getMusicPath()}/$fileName.$format"

        // The check is repeated here because the user may have typed a name that is already taken.
        if (fileExists(path)) {
            Toast.makeText(context, StringRes.fileExists, Toast.LENGTH_SHORT).show()
            return
        }

        // The callback gets the bare name, the full path and the extension; the dialog closes only
        // after it returns.
        callback.onSave(fileName, path, format)
        dismiss()
    }

    private fun setButtonStyle(tv: TextView, enabled: Boolean, color: Int) {
        tv.setTextColor(color)
        tv.isEnabled = enabled
    }

    private fun showFormatMenu(view: View) {
        val popup = PopupMenu(activity, view, Gravity.NO_GRAVITY, 0, StyleRes.popupMenu)

        popup.menu.apply {
            // Item ids 0 to 2 must match the branches in the click listener below, so a new format
            // needs both.
            add(0, 0, 0, "mp3")
            add(0, 1, 0, "wav")
            add(0, 2, 0, "ogg")
        }

        popup.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                0 -> format = "mp3"
                1 -> format = "wav"
                2 -> format = "ogg"
            }
            binding.tvFormat.text = format
            // Returning true marks the click as handled.
            true
        }

        popup.show()
    }
}
