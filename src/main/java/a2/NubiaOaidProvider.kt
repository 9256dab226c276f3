package a2

/** Nubia OAID provider. */
typealias NubiaOaidProvider = device.oaid.VendorOaidProvider
