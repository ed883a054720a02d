/*
 * Adds one ReaderLoginDTO reader to BaseResponse's ok flag and message.
 */
package com.softproduct.mylbw.api.impl.dto;

public class ResultPartnerReaderInformation extends BaseResponse {
  private ReaderLoginDTO reader;

  public ReaderLoginDTO getReader() {
    return reader;
  }
}
