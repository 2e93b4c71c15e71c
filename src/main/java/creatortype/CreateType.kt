/*
 * Aliases creation.CreateType so the creatortype package can use it unqualified.
 */
package creatortype

typealias CreateType = creation.CreateType
