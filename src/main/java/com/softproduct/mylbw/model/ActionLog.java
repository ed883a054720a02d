package com.softproduct.mylbw.model;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * One logged action of the reader.
 */
public class ActionLog {
  @Id
  @GeneratedValue
  private Long id;
}
