package app.breadcrumb

/** Receives breadcrumb events (short messages of what the app did). */
fun interface BreadcrumbHandler {
    fun onBreadcrumb(message: String)
}
