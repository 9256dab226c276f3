package coroutine

/** The continuation an awaited HTTP call resumes with its body or its failure. */
typealias ResponseContinuation = kotlin.coroutines.Continuation<Any?>
