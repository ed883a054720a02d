package com.softproduct.mylbw.api.impl.dto;

/**
 * A language that the server writes its mails to a reader in.
 */
public enum Localization {
  DE("de"),
  EN("en");

  public final String language;

  Localization(String language) {
    this.language = language;
  }
}
