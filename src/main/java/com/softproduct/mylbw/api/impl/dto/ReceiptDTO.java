package com.softproduct.mylbw.api.impl.dto;

/**
 * A store purchase sent to the server: its receipt (the purchase's original JSON), the store's
 * signature of it and the order id.
 */
public class ReceiptDTO {
    private String receipt;
    private String signature;
    private String orderId;

    public ReceiptDTO(String receipt, String signature, String orderId) {
        this.receipt = receipt;
        this.signature = signature;
        this.orderId = orderId;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getSignature() {
        return signature;
    }
}
