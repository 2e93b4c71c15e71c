/*
 * Aliases creation.CreateType under the name CreatorType in the model package.
 */
package model

typealias CreatorType = creation.CreateType
