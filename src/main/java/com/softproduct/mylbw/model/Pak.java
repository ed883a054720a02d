package com.softproduct.mylbw.model;

/**
 * A pak account signed in on this device: its login, and the server's message when its last
 * sign-in was refused (null while it is active).
 */
public class Pak {
  private final String login;
  private final String error;

  public Pak(String login, String error) {
    this.login = login;
    this.error = error;
  }

  public String getLogin() {
    return login;
  }

  public String getError() {
    return error;
  }
}
