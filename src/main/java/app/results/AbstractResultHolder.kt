package app.results

typealias AbstractResultHolder<T> = app.reflect.AbstractResultHolder<T>
