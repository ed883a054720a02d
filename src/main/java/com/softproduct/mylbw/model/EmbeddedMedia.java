package com.softproduct.mylbw.model;

/**
 * A media file embedded in a version; no member of it is called.
 */
public class EmbeddedMedia {
}
