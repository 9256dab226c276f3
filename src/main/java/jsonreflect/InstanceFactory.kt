package jsonreflect

/** Makes instances of one type for JSON reading. */
interface InstanceFactory {
    fun newInstance(): Any?
}
