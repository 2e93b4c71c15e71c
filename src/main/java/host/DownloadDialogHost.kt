/*
 * Re-exports the download dialog host and its delegate under this package.
 */
package host

typealias DownloadDialogHost = dialoghost.DownloadDialogHost
typealias DialogDelegate = dialoghost.DialogDelegate
