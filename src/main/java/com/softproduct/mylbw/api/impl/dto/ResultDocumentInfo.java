package com.softproduct.mylbw.api.impl.dto;

import com.softproduct.mylbw.model.Document;

/**
 * The server's information on a document.
 */
public class ResultDocumentInfo extends BaseResponse {
  private Document document;

  public Document getDocument() {
    return document;
  }
}
