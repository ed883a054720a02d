package com.softproduct.mylbw.api.impl.dto;

import java.util.List;

/**
 * The places that the server knows of the uuids asked for.
 */
public class ResultPlaces extends BaseResponse {
  private List<PlaceDto> places;

  public List<PlaceDto> getPlaces() {
    return places;
  }
}
