package com.softproduct.mylbw.api.impl.dto;

/**
 * How a reader signs in: with the reader's own password, or through a provider
 * (RABRS: the web account).
 */
public enum SocialNet {
  NONE,
  OPEN_ID,
  FACEBOOK,
  GOOGLEPLUS,
  TWITTER,
  RABRS
}
