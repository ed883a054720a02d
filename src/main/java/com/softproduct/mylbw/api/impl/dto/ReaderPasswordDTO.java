package com.softproduct.mylbw.api.impl.dto;

/**
 * A signed-in reader's login with the password to save for it.
 */
public class ReaderPasswordDTO {
  private ReaderLoginDTO reader;
  private String newpassword;

  public void setReader(ReaderLoginDTO reader) {
    this.reader = reader;
  }

  public void setNewpassword(String newpassword) {
    this.newpassword = newpassword;
  }
}
