package com.softproduct.mylbw.model.docinfo;

/**
 * A word of a document at its word position.
 */
public class Word {
  private final int position;
  private final String text;

  public Word(int position, String text) {
    this.position = position;
    this.text = text;
  }

  public int getPosition() {
    return position;
  }

  public String getText() {
    return text;
  }
}
