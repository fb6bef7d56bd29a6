package com.garrevex.iso20022.pain_001_001_03;

import java.util.ArrayList;
import java.util.List;

public class RegulatoryReporting3 {
    private List<StructuredRegulatoryReporting3> dtls;

    public List<StructuredRegulatoryReporting3> getDtls() {
        if (dtls == null) {
            dtls = new ArrayList<StructuredRegulatoryReporting3>();
        }
        return dtls;
    }

}
