/*
 * ObjectHolder is an AbstractResultHolder of Any with no members of its own.
 */
package app.common

import app.reflect.AbstractResultHolder

class ObjectHolder : AbstractResultHolder<Any>()
