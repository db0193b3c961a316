/*
 * Two callback shapes for the list's dialogs: one carrying a generic result, one carrying the sort
 * choice.
 */
package dialogs

/** The answer of one of the list's file dialogs. */
interface FileOperationCallback<T> {
    fun onResult(result: T)
}

/** The answer of the sort dialog: (column, ascending). */
interface SortCallback {
    fun onSortSelected(result: Pair<String, Boolean>)
}
