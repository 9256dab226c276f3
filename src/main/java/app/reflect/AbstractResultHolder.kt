package app.reflect

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Gson type token: a subclass names T, and type gives it back with its type arguments.
 */
abstract class AbstractResultHolder<T> {
    val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
