package com.softproduct.mylbw.model;

/**
 * A notice that a read right has expired; no member of it is called.
 */
public class ReadRightNotification {
}
