package com.softproduct.mylbw.model;

import javax.persistence.Id;

/**
 * A reader's annotation, with its sync state; its groups are linked in annotation_to_group.
 */
public class Annotation {
  @Id
  private String uuid;
  private boolean isNew;
  private boolean modified;
  private boolean deleted;
  private boolean needUpdate;
  private boolean forceSync;
}
