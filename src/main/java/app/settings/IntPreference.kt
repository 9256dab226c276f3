package app.settings

import app.results.AbstractResultHolder

/**
 * Typed Int holder; adds nothing to AbstractResultHolder.
 */
class IntPreference : AbstractResultHolder<Int>()
