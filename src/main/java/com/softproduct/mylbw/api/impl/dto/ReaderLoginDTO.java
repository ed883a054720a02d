package com.softproduct.mylbw.api.impl.dto;

/**
 * A reader's login as the server takes and gives it: login, password and socnet (the exportable
 * ReaderLoginProvider); the server adds the display name.
 */
public class ReaderLoginDTO {
  private String login;
  private String password;
  private String socnet;
  private String displayName;

  public ReaderLoginDTO(String login, String password, String socnet) {
    this.login = login;
    this.password = password;
    this.socnet = socnet;
  }

  public String getLogin() {
    return login;
  }

  public String getPassword() {
    return password;
  }

  public String getSocnet() {
    return socnet;
  }

  public String getDisplayName() {
    return displayName;
  }
}
