package picker

import android.app.Activity
import android.content.Intent

/**
 * Opens the file picker (FilePickerActivity) for a result: the chosen file's path comes back in
 * the extra "result_file_path".
 */
class FilePickerBuilder {

    private var activity: Activity? = null
    private var requestCode = 0
    private var filterEnabled = false
    private var searchEnabled = false

    fun withActivity(activity: Activity): FilePickerBuilder = apply { this.activity = activity }

    fun setRequestCode(requestCode: Int): FilePickerBuilder = apply { this.requestCode = requestCode }

    /** Shows only lyric files (.lrc) besides the folders. */
    fun setFilterEnabled(enabled: Boolean): FilePickerBuilder = apply { filterEnabled = enabled }

    /** Shows a field that narrows the listed names. */
    fun setSearchEnabled(enabled: Boolean): FilePickerBuilder = apply { searchEnabled = enabled }

    fun start() {
        val from = activity ?: return
        val intent = Intent(from, FilePickerActivity::class.java)
            .putExtra(FilePickerActivity.EXTRA_FILTER, filterEnabled)
            .putExtra(FilePickerActivity.EXTRA_SEARCH, searchEnabled)
        from.startActivityForResult(intent, requestCode)
    }
}
