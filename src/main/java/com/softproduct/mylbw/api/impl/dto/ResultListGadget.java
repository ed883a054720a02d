/*
 * Adds a gadgets array to BaseResponse's ok flag and message.
 */
package com.softproduct.mylbw.api.impl.dto;

public class ResultListGadget extends BaseResponse {
  private GadgetNameAndMac[] gadgets;

  public GadgetNameAndMac[] getGadgets() {
    return gadgets;
  }
}
