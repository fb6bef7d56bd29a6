/*
 * Holds the id of the voucher to delete in a serializable request message; the id stays null until
 * setVoucherId is called.
 */
package com.garrevex.olfi.modules.voucherapproval.web.protocol.requests;

import java.io.Serializable;

/**
 * Asks the server to delete an online approval.
 */
public class DeleteVoucherRequest extends AbstractClientMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String voucherId = null;

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }
}
