package com.softproduct.mylbw.api.impl.dto;

/**
 * Where an asset file of one language is downloaded from.
 */
public class ExternalsLocaleDataDTO {
  private String language;
  private String url;

  public String getLanguage() {
    return language;
  }

  public String getUrl() {
    return url;
  }
}
