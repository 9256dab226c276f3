package app.settings

import app.reflect.AbstractResultHolder

/**
 * String-typed AbstractResultHolder subclass that declares no fields or methods of its own.
 */
class StringPreference : AbstractResultHolder<String>()
