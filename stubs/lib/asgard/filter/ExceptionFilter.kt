// Stand-in for the Asgard crash-protection SDK's filter type (outside SDK, no registry serves it).
package asgard.filter

/** Decides whether an uncaught exception is kept from crashing the app. */
interface ExceptionFilter {
    fun matches(e: Throwable?): Boolean
}
