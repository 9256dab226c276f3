package app.device;

/** A source of the phone's hardware id (device id, or the IMEI/MEID list). */
public interface PhoneIdSource {
    String readPhoneId();
}
