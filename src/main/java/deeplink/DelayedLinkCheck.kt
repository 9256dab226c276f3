package deeplink

/** A delayed app-link open (ActionRunnable type 16): the link, when it started, and where it came from. */
class DelayedLinkCheck(@JvmField val appLink: AppLink, @JvmField val startTime: Long, @JvmField val source: Source) {
    /** The origin of the open; bridge leads to its listener. */
    class Source(@JvmField val bridge: Any?)
}
