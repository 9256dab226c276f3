package app.openid;

/** The provider asked when the open-id service itself is not supported. */
public interface OpenIdDelegate extends OaidProvider {
}
