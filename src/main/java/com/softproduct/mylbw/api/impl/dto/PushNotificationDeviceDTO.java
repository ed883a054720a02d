/*
 * Holds a device token for push notifications, written only through setDeviceToken.
 */
package com.softproduct.mylbw.api.impl.dto;

public class PushNotificationDeviceDTO {
  private String deviceToken;

  public void setDeviceToken(String deviceToken) {
    this.deviceToken = deviceToken;
  }
}
