/*
 * Lets this package use the api reply and error types unqualified.
 */
package response

typealias ApiResponse<T> = api.ApiResponse<T>
typealias ApiError = api.ApiError
