package app.report

/**
 * Runs with the stored settings flag (see ReportSettings.saveFlag / postAction).
 */
fun interface ReportCallback {
    fun onResult(flag: Boolean)
}
