package com.softproduct.mylbw.api.impl.dto;

/**
 * The group to share (its uuid) and the name it is shared under.
 */
public class GroupShareDto {
  private String uuid;
  private String shareName;

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public void setShareName(String shareName) {
    this.shareName = shareName;
  }
}
