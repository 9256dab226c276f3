package bridge

/** Links an app-link check to the listener of its ad. */
class LinkBridge(@JvmField val listener: Any?)
