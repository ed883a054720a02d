package com.softproduct.mylbw.model;

/**
 * A news item of the library, as the news listeners are told of it.
 */
public class News {
}
