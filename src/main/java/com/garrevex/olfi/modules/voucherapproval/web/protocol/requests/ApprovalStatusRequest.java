package com.garrevex.olfi.modules.voucherapproval.web.protocol.requests;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the server for the answers given on the listed online approvals.
 */
public class ApprovalStatusRequest extends AbstractClientMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Starts as an empty list, not null, so ids can be added through the getter without calling
     * the setter.
     */
    private List<String> voucherIds = new ArrayList<String>();

    public List<String> getVoucherIds() {
        return voucherIds;
    }

    public void setVoucherIds(List<String> voucherIds) {
        this.voucherIds = voucherIds;
    }
}
