package com.softproduct.mylbw.api.impl.dto;

/**
 * The way a reader signed in: a sign-in type and, for an OpenID provider, its id. The exportable
 * form, sent to the server as a login's socnet, is the type's name, followed by ":" and the
 * provider id where there is one.
 */
public class ReaderLoginProvider {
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
}
