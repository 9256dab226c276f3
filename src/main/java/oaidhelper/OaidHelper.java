package oaidhelper;

/** The OAID helper that owns a provider (VendorOaidProvider's secondary constructor takes one). */
public class OaidHelper {
}
