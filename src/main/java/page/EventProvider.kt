/*
 * Lets this package name tracking.EventProvider without a qualified name.
 */
package page

typealias EventProvider<T> = tracking.EventProvider<T>
