package app.settings

import app.reflect.AbstractResultHolder

/**
 * Another Boolean-typed AbstractResultHolder subclass, with an empty body and no added members.
 */
class FlagPreference : AbstractResultHolder<Boolean>()
