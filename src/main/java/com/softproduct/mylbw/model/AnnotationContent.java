/*
 * Describes an annotation content by the uuid of the annotation it belongs to, its content and
 * mime type, and its sync and download flags. ContentType ties each kind to its stored number and
 * to whether it has media, which only TEXT lacks.
 */
package com.softproduct.mylbw.model;

import javax.persistence.Id;

/**
 * One content (text or media) of an annotation, with its sync and download state.
 */
public class AnnotationContent {
  @Id
  private String uuid;
  private String annotationUuid;
  private ContentType type;
  private MimeType mimeType;
  private boolean isNew;
  private boolean modified;
  private boolean deleted;
  private boolean needUpdate;
  private boolean downloaded;

  public enum ContentType {
    TEXT(0, false), IMAGE(1, true), AUDIO(2, true);

    private final int dbValue;
    private final boolean media;

    ContentType(int dbValue, boolean media) {
      this.dbValue = dbValue;
      this.media = media;
    }

    public int getDbValue() {
      return dbValue;
    }

    public boolean hasMedia() {
      return media;
    }
  }
}
