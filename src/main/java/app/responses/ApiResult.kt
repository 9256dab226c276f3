package app.responses

/** The same results as response.ApiSuccess/ApiError, under the names FinishNewUserAction uses. */
typealias ApiSuccess = response.ApiSuccess

typealias ApiError = response.ApiError
