package auth;

import oauth.OAuthResult;

/** Receives the end of an OAuth authorization: a success with the response, or a failure. */
public interface OAuthListener {
    void onSuccess(OAuthResult result);

    void onFailure(OAuthResult result);
}
