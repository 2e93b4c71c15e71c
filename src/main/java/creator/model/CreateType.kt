/*
 * Lets the creator.model package name creation.CreateType directly.
 */
package creator.model

typealias CreateType = creation.CreateType
