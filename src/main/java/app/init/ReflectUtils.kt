package app.init

import java.lang.reflect.AccessibleObject
import java.lang.reflect.Constructor

object ReflectUtils {
    /** Makes a member accessible to reflection. */
    val accessHelper: (AccessibleObject) -> Unit = { it.isAccessible = true }

    /** e.g. "com.example.Foo(java.lang.String, int)". */
    fun describeConstructor(constructor: Constructor<*>): String =
        constructor.declaringClass.name + constructor.parameterTypes.joinToString(", ", "(", ")") { it.name }
}
