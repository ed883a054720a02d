package com.softproduct.mylbw.model;

import javax.persistence.Id;

/**
 * A sign-in provider of the reader account; its icon path is worked out on reading, not stored.
 */
public class ReaderProvider {
  @Id
  private String id;
  private String name;
  private String hint;
  private boolean iconDownloaded;
  private transient String iconPath;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setHint(String hint) {
    this.hint = hint;
  }

  public boolean isIconDownloaded() {
    return iconDownloaded;
  }

  public void setIconDownloaded(boolean iconDownloaded) {
    this.iconDownloaded = iconDownloaded;
  }

  public String getIconPath() {
    return iconPath;
  }

  public void setIconPath(String iconPath) {
    this.iconPath = iconPath;
  }
}
