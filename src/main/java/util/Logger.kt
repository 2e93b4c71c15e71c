/*
 * Lets code in package util use logging.Logger under the short name Logger.
 */
package util

typealias Logger = logging.Logger
