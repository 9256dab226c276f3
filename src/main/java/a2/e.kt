package a2

/** Nubia OAID provider. */
typealias e = device.oaid.VendorOaidProvider
