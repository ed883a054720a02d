package com.softproduct.mylbw.api.impl.dto;

/**
 * An OpenID provider as the server lists it.
 */
public class ProviderDTO {
  private String id;
  private String name;
  private String hint;

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getHint() {
    return hint;
  }
}
