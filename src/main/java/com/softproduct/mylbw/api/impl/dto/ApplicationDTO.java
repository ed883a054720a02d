/*
 * Holds one application string, written only through setApplication; nothing here reads it.
 */
package com.softproduct.mylbw.api.impl.dto;

public class ApplicationDTO {
  private String application;

  public void setApplication(String application) {
    this.application = application;
  }
}
