package com.softproduct.mylbw.model;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * An annotation group, with its sync state and its share; "personal" is the reader's own group.
 */
@Table(name = "annotations_group")
public class Group {
  @Id
  private String uuid;
  private String name;
  private boolean isMaster;
  private int version;
  private boolean isNew;
  private boolean modified;
  private boolean deleted;
  private boolean needUpdate;
  private boolean isShared;
  private String shareName;

  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public void setMaster(boolean master) {
    this.isMaster = master;
  }

  public void setShared(boolean shared) {
    this.isShared = shared;
  }

  public void setShareName(String shareName) {
    this.shareName = shareName;
  }
}
