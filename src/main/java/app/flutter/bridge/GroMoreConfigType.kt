package app.flutter.bridge

import com.elroro.flutter_base.plugins.models.GroMoreConfig
import app.reflect.AbstractResultHolder

/**
 * GroMoreConfig 的类型标记，用于 JSON 反序列化。
 */
class GroMoreConfigType : AbstractResultHolder<GroMoreConfig>()
