package com.softproduct.mylbw.api.impl.dto;

/**
 * A language that the server's texts come in, by its ISO 639 code.
 */
public enum Localization {
  EN("en"),
  DE("de");

  public final String language;

  Localization(String language) {
    this.language = language;
  }
}
