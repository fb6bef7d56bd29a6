package com.garrevex.client;

import com.garrevex.client.security.ConnectionInformation;
import com.garrevex.web.client.users.MemberOfficeDTO;

import java.util.ArrayList;
import java.util.List;

public class AccountingOfficeClient {
    private List<MemberOfficeDTO> memberOfficesByAccountOfficeId;

    public AccountingOfficeClient(ConnectionInformation arg0) {
        // TODO-PC ctor
    }

    public List<MemberOfficeDTO> getMemberOfficesByAccountOfficeId() {
        if (memberOfficesByAccountOfficeId == null) {
            memberOfficesByAccountOfficeId = new ArrayList<MemberOfficeDTO>();
        }
        return memberOfficesByAccountOfficeId;
    }

}
