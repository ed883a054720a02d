package com.softproduct.mylbw.model;

/**
 * A product of the shop as the server lists it for a category: the store's product id and
 * whether a purchase of it is consumed.
 */
public class ShopProduct {
  private String appleProductId;
  private boolean consumable;

  public String getAppleProductId() {
    return appleProductId;
  }

  public boolean isConsumable() {
    return consumable;
  }
}
