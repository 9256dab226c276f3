package app.common

import result.AbstractResultHolder

/**
 * Fixes the AbstractResultHolder type argument to Any, so any result fits.
 */
class ObjectHolder : AbstractResultHolder<Any>()
