package com.softproduct.mylbw.model;

import javax.persistence.Id;

/**
 * A version of a document: its details and the state of its download.
 */
public class Version {
  @Id
  private long id;
  private VersionState state;
  private long documentId;
  private String title;
  private String description;
  private String publisherName;
  private int pageCount;
  private String coverPath;

  public long getVersionId() {
    return id;
  }

  public long getDocumentId() {
    return documentId;
  }

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public String getPublisherName() {
    return publisherName;
  }

  public int getPageCount() {
    return pageCount;
  }

  public String getCoverPath() {
    return coverPath;
  }

  public VersionState getState() {
    return state;
  }

  /**
   * How far a version's download has come; the database keeps the db value, which grows with it.
   */
  public enum VersionState {
    NOT_DOWNLOADED(0),
    DOWNLOADING_EPUB(1),
    EPUB_DOWNLOADED(2);

    private final int dbValue;

    VersionState(int dbValue) {
      this.dbValue = dbValue;
    }

    public int getDbValue() {
      return dbValue;
    }
  }
}
