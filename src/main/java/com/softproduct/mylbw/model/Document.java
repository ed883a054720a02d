package com.softproduct.mylbw.model;

import javax.persistence.Id;

/**
 * A document of the library, with its details and the state of its cover: a document's cover is
 * to be downloaded until it is marked downloaded.
 */
public class Document {
  @Id
  private long id;
  private String title;
  private boolean coverDownloaded;
  private boolean needUpdateCover = true;
  private String description;
  private String coverPath;

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public String getCoverPath() {
    return coverPath;
  }

  public void setCoverDownloaded(boolean coverDownloaded) {
    this.coverDownloaded = coverDownloaded;
  }

  public boolean isNeedUpdateCover() {
    return needUpdateCover;
  }

  public void setNeedUpdateCover(boolean needUpdateCover) {
    this.needUpdateCover = needUpdateCover;
  }

  /**
   * The file formats that documents come in.
   */
  public enum DocumentFormat {
    EPUB
  }
}
