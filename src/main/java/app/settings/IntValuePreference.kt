package app.settings

import app.reflect.AbstractResultHolder

/**
 * A second Int-typed AbstractResultHolder subclass, with an empty body and no added members.
 */
class IntValuePreference : AbstractResultHolder<Int>()
