package model

/** A parsed prompt() message: [payload] the action name, [holder] its parameters. */
class JsResultMsg(@JvmField val kind: Int) {
    @JvmField
    var holder: Any? = null

    @JvmField
    var payload: Any? = null
}
