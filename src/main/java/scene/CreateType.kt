/*
 * Lets this package use creation.CreateType under the same name.
 */
package scene

typealias CreateType = creation.CreateType
