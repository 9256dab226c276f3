/*
 * Fixes AbstractResultHolder to a Boolean result and adds no members of its own.
 */
package app.privacy

import app.reflect.AbstractResultHolder

class BooleanResult : AbstractResultHolder<Boolean>()
