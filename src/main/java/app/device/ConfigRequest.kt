package app.device

/** The config carrier under the name IdentityProvider's flat config kind uses. */
typealias ConfigRequest = ConfigTask
