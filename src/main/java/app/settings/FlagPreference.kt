package app.settings

import app.results.AbstractResultHolder

/**
 * Typed Boolean holder; adds nothing to AbstractResultHolder.
 */
class FlagPreference : AbstractResultHolder<Boolean>()
