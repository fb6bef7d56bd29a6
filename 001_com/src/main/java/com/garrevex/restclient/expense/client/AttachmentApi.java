package com.garrevex.restclient.expense.client;

import com.garrevex.restclient.expense.ApiClient;
import com.garrevex.restclient.expense.models.AttachmentResponse;

public class AttachmentApi {

    public AttachmentApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public AttachmentResponse previewExpense(Long arg0, Object arg1) {
        // TODO-PC
        return null;
    }

}
