package result

typealias AbstractResultHolder<T> = app.reflect.AbstractResultHolder<T>
