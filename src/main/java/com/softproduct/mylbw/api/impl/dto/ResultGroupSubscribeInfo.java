package com.softproduct.mylbw.api.impl.dto;

/**
 * The server's answer to a group subscription; no member of it is read.
 */
public class ResultGroupSubscribeInfo extends BaseResponse {
}
