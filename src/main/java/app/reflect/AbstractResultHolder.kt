package app.reflect

import com.google.gson.reflect.TypeToken

/**
 * Gson type token: a subclass names T, and type gives it back with its type arguments.
 */
abstract class AbstractResultHolder<T> : TypeToken<T>()
