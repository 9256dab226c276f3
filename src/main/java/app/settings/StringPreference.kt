package app.settings

import app.results.AbstractResultHolder

/**
 * Typed String holder; adds nothing to AbstractResultHolder.
 */
class StringPreference : AbstractResultHolder<String>()
