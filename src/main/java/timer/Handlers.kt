package timer

/** One handler that keeps messages until its Handler exists, named here as ActionRunnable type 15 reads it. */
typealias DeferredHandler = scheduler.QueuedHandler

typealias TimedMessage = scheduler.QueuedMessage
