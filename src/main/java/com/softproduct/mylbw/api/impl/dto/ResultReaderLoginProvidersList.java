/*
 * Adds a ProviderDTO array to BaseResponse's ok flag and message.
 */
package com.softproduct.mylbw.api.impl.dto;

public class ResultReaderLoginProvidersList extends BaseResponse {
  private ProviderDTO[] providers;

  public ProviderDTO[] getProviders() {
    return providers;
  }
}
