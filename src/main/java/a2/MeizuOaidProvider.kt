package a2

/** Meizu (Flyme) OAID provider. */
typealias MeizuOaidProvider = device.oaid.FlymeOaidProvider
