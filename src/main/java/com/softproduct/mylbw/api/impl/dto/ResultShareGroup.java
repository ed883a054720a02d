package com.softproduct.mylbw.api.impl.dto;

/**
 * The server's answer to a group share: the link that others subscribe with.
 */
public class ResultShareGroup extends BaseResponse {
  private String shareLink;

  public String getShareLink() {
    return shareLink;
  }
}
