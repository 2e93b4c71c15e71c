package util

/** Marks a type as part of a module's public API. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ApiMarker
