/*
 * Mutable holder for a receipt, its token and a ready flag; nothing validates or synchronizes the
 * fields, and ready is set independently of the receipt.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.ReceiptDTO;

public class ReceiptState {
    private boolean ready;
    private ReceiptDTO receipt;
    private String token;

    public String getToken() {
        return token;
    }

    public void setReceipt(ReceiptDTO receipt) {
        this.receipt = receipt;
    }
    public void setToken(String token) {
        this.token = token;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public ReceiptDTO getReceipt() {
        return receipt;
    }

    public boolean isReady() {
        return ready;
    }
}
