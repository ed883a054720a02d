/*
 * Builds a search history entry stamped with its creation time and turns its stored comma-joined
 * version ids back into numbers. The nested SearchType and Target enums each map to a fixed stored
 * number.
 */
package com.softproduct.mylbw.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A search of the search history: its text, type and target, and the versions it ran on (kept as
 * their ids joined by commas).
 */
public class SearchQuery {
  @Id
  @GeneratedValue
  private Long queryId;
  private String queryString;
  private String versionIds;
  private SearchType searchType;
  private Target target;
  private long date;

  private SearchQuery() {
  }

  public SearchQuery(String queryString, String versionIds, SearchType searchType, Target target) {
    this.queryString = queryString;
    this.versionIds = versionIds;
    this.searchType = searchType;
    this.target = target;
    // Milliseconds since the epoch at construction, so each query is stamped when it is built.
    this.date = System.currentTimeMillis();
  }

  public Long getId() {
    return queryId;
  }

  public List<Long> getVersionIds() {
    List<Long> ids = new ArrayList<>();
    // Splits on commas and parses each piece, e.g. "4,12" gives [4, 12]. A null versionIds throws
    // NullPointerException, and a non-numeric piece throws NumberFormatException.
    for (String id : versionIds.split(",")) {
      ids.add(Long.valueOf(id));
    }
    return ids;
  }

  public Target getTarget() {
    return target;
  }

  public enum SearchType {
    WORDS(0), PHRASE(1);

    private final int dbValue;

    SearchType(int dbValue) {
      this.dbValue = dbValue;
    }

    public int getDbValue() {
      return dbValue;
    }
  }

  public enum Target {
    LIBRARY(0), VERSION(1);

    private final int dbValue;

    Target(int dbValue) {
      this.dbValue = dbValue;
    }

    public int getDbValue() {
      return dbValue;
    }
  }
}
