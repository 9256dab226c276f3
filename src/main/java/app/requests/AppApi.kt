package app.requests

/** The same backend interface as api.ApiService, under the name NetworkAdHelper's await uses. */
typealias AppApi = api.ApiService
