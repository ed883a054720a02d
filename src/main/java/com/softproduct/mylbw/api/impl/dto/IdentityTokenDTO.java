package com.softproduct.mylbw.api.impl.dto;

/**
 * What an OpenID provider gave the app, sent to the server to register the reader it names.
 */
public class IdentityTokenDTO {
  private String identityToken;
  private String accessToken;
  private String oauthKey;

  public void setIdentityToken(String identityToken) {
    this.identityToken = identityToken;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public void setOauthKey(String oauthKey) {
    this.oauthKey = oauthKey;
  }
}
