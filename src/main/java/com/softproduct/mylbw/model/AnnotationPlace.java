package com.softproduct.mylbw.model;

import javax.persistence.Id;

/**
 * Where an annotation lies in a version: its page and word bounds; needUpdate while the server's
 * place is still to be loaded.
 */
public class AnnotationPlace {
  @Id
  private String uuid;
  private String annotationUuid;
  private long updateTime;
  private long versionId;
  private boolean needUpdate;
  private int startPage;
  private int endPage;
  private int startWord;
  private int endWord;

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public void setAnnotationUuid(String annotationUuid) {
    this.annotationUuid = annotationUuid;
  }

  public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }

  public void setVersionId(long versionId) {
    this.versionId = versionId;
  }

  public void setNeedUpdate(boolean needUpdate) {
    this.needUpdate = needUpdate;
  }

  public void setStartPage(int startPage) {
    this.startPage = startPage;
  }

  public void setEndPage(int endPage) {
    this.endPage = endPage;
  }

  public void setStartWord(int startWord) {
    this.startWord = startWord;
  }

  public void setEndWord(int endWord) {
    this.endWord = endWord;
  }
}
