package com.softproduct.mylbw.api.impl.dto;

/**
 * The print shop's answer to an order: the link where the order goes on, or a printshop.* message
 * with its text.
 */
public class PrintOrderResponse extends BaseResponse {
  private String url;
  private String text;

  public String getUrl() {
    return url;
  }

  public String getText() {
    return text;
  }
}
