package com.softproduct.mylbw.model;

/**
 * The stored type of an annotation's media; octet-stream until the real type is known.
 */
public enum MimeType {
  OCTET_STREAM(0), IMAGE_JPEG(1), AUDIO_MPEG(2);

  private final int dbValue;

  MimeType(int dbValue) {
    this.dbValue = dbValue;
  }

  public int getDbValue() {
    return dbValue;
  }
}
