package com.softproduct.mylbw.model;

import javax.persistence.Id;

/**
 * A sign-in provider of the reader account; its icon path is worked out on reading, not stored.
 */
public class ReaderProvider {
  @Id
  private String id;
  private boolean iconDownloaded;
  private transient String iconPath;

  public String getId() {
    return id;
  }

  public String getIconPath() {
    return iconPath;
  }

  public void setIconPath(String iconPath) {
    this.iconPath = iconPath;
  }
}
