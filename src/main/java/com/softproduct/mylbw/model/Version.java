package com.softproduct.mylbw.model;

import javax.persistence.Id;

/**
 * A version of a document, with the state of its download.
 */
public class Version {
  @Id
  private long id;
  private VersionState state;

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
