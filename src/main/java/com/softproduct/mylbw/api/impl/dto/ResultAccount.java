package com.softproduct.mylbw.api.impl.dto;

/**
 * The server's answer to a reader or pak account call: the reader signed in or registered, a pak
 * account's gadgets and readers, the pak session, or the web page that links the reader's account.
 */
public class ResultAccount extends BaseResponse {
  private ReaderLoginDTO reader;
  private GadgetNameAndMac[] gadgets;
  private String[] readers;
  private String session;
  private String url;

  public ReaderLoginDTO getReader() {
    return reader;
  }

  public GadgetNameAndMac[] getGadgets() {
    return gadgets;
  }

  public String[] getReaders() {
    return readers;
  }

  public String getSession() {
    return session;
  }

  public String getUrl() {
    return url;
  }
}
