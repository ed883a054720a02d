package com.softproduct.mylbw.api.impl.dto;

/**
 * The print shop's answer to a price query: the price, or a printshop.* message with its text.
 */
public class PrintPriceResponse extends BaseResponse {
  private double price;
  private String currency;
  private String taxes;
  private String text;

  public double getPrice() {
    return price;
  }

  public String getCurrency() {
    return currency;
  }

  public String getTaxes() {
    return taxes;
  }

  public String getText() {
    return text;
  }
}
