package com.softproduct.mylbw.model;

/**
 * The data of one page of a version; no member of it is called.
 */
public class PageData {
}
