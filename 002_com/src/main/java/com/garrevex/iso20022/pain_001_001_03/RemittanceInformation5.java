package com.garrevex.iso20022.pain_001_001_03;

import java.util.ArrayList;
import java.util.List;

public class RemittanceInformation5 {
    private List<StructuredRemittanceInformation7> strd;
    private List<Object> ustrd;

    public List<StructuredRemittanceInformation7> getStrd() {
        if (strd == null) {
            strd = new ArrayList<StructuredRemittanceInformation7>();
        }
        return strd;
    }

    public List<Object> getUstrd() {
        if (ustrd == null) {
            ustrd = new ArrayList<Object>();
        }
        return ustrd;
    }

}
