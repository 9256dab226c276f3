package app.common

import result.AbstractResultHolder

/**
 * Like ObjectHolder, an AbstractResultHolder with its type fixed to Any.
 */
class ObjectBox : AbstractResultHolder<Any>()
