package com.garrevex.zerp.brimezo.bis.postaward;

import com.garrevex.zerp.brimezo.Profile;

/**
 * A business response sent all business documents (Quotation, Order,
 * OrderResponse, DespatchAdvice, Invoice, InstructionForReceivable,
 * WaybillRequest, WaybillResponse, DispatchAdvice, ApplicationResponse) to
 * combine all exchanges and reporting messages. It expresses the status on the
 * level of the whole document. The business document is sent in response to any
 * other enumerated business document by Party1 to Party2.
 */
public enum MessageLevelResponse_3_0 implements Profile {
    /**
     * Used only as an ini section key through profile(); editing the text without changing the ini
     * file breaks the lookup.
     */
    MESSAGE_LEVEL_RESPONSE_3_0("BRIMEZO Message Level Response 3.0");

    private String profile;

    private MessageLevelResponse_3_0(String profile) {
        this.profile = profile;
    }

    @Override
    public String profileName() {
        return profile;
    }
}
