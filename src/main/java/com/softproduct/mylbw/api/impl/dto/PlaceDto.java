package com.softproduct.mylbw.api.impl.dto;

/**
 * An annotation's place as the server keeps it: its version and its page and word bounds.
 */
public class PlaceDto {
  private String uuid;
  private String annotationId;
  private long updatetime;
  private long versionId;
  private int startPage;
  private int endPage;
  private int startWord;
  private int endWord;

  public String getUuid() {
    return uuid;
  }

  public String getAnnotationId() {
    return annotationId;
  }

  public long getUpdatetime() {
    return updatetime;
  }

  public long getVersionId() {
    return versionId;
  }

  public int getStartPage() {
    return startPage;
  }

  public int getEndPage() {
    return endPage;
  }

  public int getStartWord() {
    return startWord;
  }

  public int getEndWord() {
    return endWord;
  }
}
