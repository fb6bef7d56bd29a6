/*
 * Request to cancel payment requests, holding their ids, a login id, a one-time password and a
 * reason; all are set-only except the id list.
 */
package com.garrevex.web.client.invoice;

import java.util.ArrayList;
import java.util.List;

public class IsoPaymentCancellationRequestDTO extends BaseModel {
    private List<Object> paymentRequestIds;
    private String loginId;
    private String oneTimePassword;
    private String reason;

    /**
     * Creates the id list lazily; ids are added to the returned List<Object>, which accepts any
     * element type.
     */
    public List<Object> getPaymentRequestIds() {
        if (paymentRequestIds == null) {
            paymentRequestIds = new ArrayList<Object>();
        }
        return paymentRequestIds;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setOneTimePassword(String oneTimePassword) {
        this.oneTimePassword = oneTimePassword;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
