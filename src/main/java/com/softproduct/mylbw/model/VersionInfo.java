package com.softproduct.mylbw.model;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A version of a document in the library.
 */
@Table(name = "versions")
public class VersionInfo {
  @Id
  private long id;
  private long documentId;
}
