/*
 * Names util.Result as SelectResult for selection code; it is the same type.
 */
package selection

typealias SelectResult<T> = util.Result<T>
