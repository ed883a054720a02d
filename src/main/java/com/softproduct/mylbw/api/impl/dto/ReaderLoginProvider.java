package com.softproduct.mylbw.api.impl.dto;

/**
 * The way a reader signed in: a sign-in type and, for an OpenID provider, its id. The exportable
 * form, sent to the server as a login's socnet, is the type's name, followed by ":" and the
 * provider id where there is one.
 */
public class ReaderLoginProvider {
  public static final ReaderLoginProvider FACEBOOK = new ReaderLoginProvider(SocialNet.FACEBOOK);
  public static final ReaderLoginProvider GOOGLE = new ReaderLoginProvider(SocialNet.GOOGLEPLUS);

  private final SocialNet type;
  private final String providerId;

  public ReaderLoginProvider(String providerId) {
    this.type = SocialNet.OPEN_ID;
    this.providerId = providerId;
  }

  public ReaderLoginProvider(SocialNet type) {
    this.type = type;
    this.providerId = null;
  }

  public String getProviderId() {
    return providerId;
  }

  public String getExportableRepresentation() {
    return providerId == null ? type.name() : type.name() + ":" + providerId;
  }

  public SocialNet getType() {
    return type;
  }

  /**
   * The provider that an exportable representation names (the reverse of
   * getExportableRepresentation).
   */
  public static ReaderLoginProvider createFromExternalValue(String value) {
    int separator = value.indexOf(':');
    return separator < 0 ? new ReaderLoginProvider(SocialNet.valueOf(value))
        : new ReaderLoginProvider(value.substring(separator + 1));
  }

  /**
   * Whether this is the app's partner: an OpenID sign-in without a provider id of its own, as the
   * partner's key is the one that the app's resources hold.
   */
  public boolean isPartnerProvider() {
    return type == SocialNet.OPEN_ID && providerId == null;
  }
}
