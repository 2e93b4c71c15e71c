/*
 * Re-exports the dialoghost host interface and delegate under the dialog package.
 */
package dialog

typealias DownloadDialogHost = dialoghost.DownloadDialogHost
typealias DialogDelegate = dialoghost.DialogDelegate
