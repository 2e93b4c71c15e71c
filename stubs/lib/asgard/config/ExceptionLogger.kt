// Stand-in for the Asgard crash-protection SDK's logger type (outside SDK, no registry serves it).
package asgard.config

/** Told of every exception the SDK keeps from crashing the app. */
interface ExceptionLogger {
    /** A protected exception on the main thread. */
    fun onActivityLifecycleException(throwable: Throwable)

    /** A protected exception on any other thread. */
    fun onSerialException(throwable: Throwable)
}
