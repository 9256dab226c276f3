package oauth

/** What the OAuth page's result needs: its activity, the redirect URI, the authorize URL and the scope. */
class OauthWebCallback(
    @JvmField val activity: Any,
    @JvmField val redirectUri: Any?,
    @JvmField val authParam: Any?,
    @JvmField val scope: Any?,
)
