/*
 * Makes creation.CreateType usable under the createtype package name.
 */
package createtype

typealias CreateType = creation.CreateType
