package com.garrevex.iso20022.pain_001_001_03;

import java.util.ArrayList;
import java.util.List;

public class OrganisationIdentification4 {
    private List<Object> othr;

    public List<Object> getOthr() {
        if (othr == null) {
            othr = new ArrayList<Object>();
        }
        return othr;
    }

}
