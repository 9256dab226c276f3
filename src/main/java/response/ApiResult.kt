package response

/**
 * The outcome of one backend call: ApiSuccess with the answer's data, or ApiError with the
 * answer's code and message (isNetworkError when no answer came).
 */
sealed class ApiResult

data class ApiSuccess(val data: Any?) : ApiResult()

data class ApiError(val isNetworkError: Boolean, val code: Int, val message: String) : ApiResult()
