package com.softproduct.mylbw.api.impl.dto;

/**
 * A gadget of a reader's account: its user name and its id (ifv).
 */
public class GadgetNameAndMac {
  private String username;
  private String ifv;

  public String getUsername() {
    return username;
  }

  public String getIfv() {
    return ifv;
  }
}
