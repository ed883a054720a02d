package com.softproduct.mylbw.api.impl.dto;

/**
 * The share uuid of a shared group, to subscribe to it.
 */
public class GroupShareUuidDto {
  private String shareUuid;

  public void setShareUuid(String shareUuid) {
    this.shareUuid = shareUuid;
  }
}
