package api

/** The same backend interface as ApiService, under the name PrivacyDialogCoroutine uses. */
typealias AppApiService = ApiService
