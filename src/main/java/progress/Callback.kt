/*
 * Local aliases letting this package use two dialogs types by shorter names.
 */
package progress

/** The list helpers' dialog answers, of any type (a button's string id, a new title). */
typealias Callback = dialogs.FileOperationCallback<Any>

typealias FileOperationDialogs = dialogs.FileOperationDialogs
