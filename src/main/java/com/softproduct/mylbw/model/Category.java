package com.softproduct.mylbw.model;

/**
 * A category of the library: the built-in ones first, then the reader's own (custom) ones.
 */
public class Category {
  private long id;
  private String name;
  private boolean custom;
  private int order;

  public Category(long id, String name, boolean custom, int order) {
    this.id = id;
    this.name = name;
    this.custom = custom;
    this.order = order;
  }

  public long getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public boolean isCustom() {
    return custom;
  }

  public int getOrder() {
    return order;
  }
}
