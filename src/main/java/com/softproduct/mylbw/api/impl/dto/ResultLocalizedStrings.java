package com.softproduct.mylbw.api.impl.dto;

/**
 * A document's localized text, with the parameters asked for filled in.
 */
public class ResultLocalizedStrings extends BaseResponse {
  private String text;

  public String getText() {
    return text;
  }
}
