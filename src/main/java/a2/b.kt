package a2

/** Meizu (Flyme) OAID provider. */
typealias b = device.oaid.FlymeOaidProvider
