package com.softproduct.mylbw.api.impl.dto;

/**
 * The content server's answer: ok, or refused with the server's message key.
 */
public class BaseResponse {
  private boolean ok;
  private String message;

  public boolean isOk() {
    return ok;
  }

  public String getMessage() {
    return message;
  }
}
