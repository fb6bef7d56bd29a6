package com.garrevex.client.nets;

import java.util.ArrayList;
import java.util.List;

public class CremulSequenceDTO {
    private Object cremulInstruction;
    private List<CremulMonetaryAmountDTO> cremulMons;
    private List<CremulNadDTO> cremulNads;
    private Object cremulProcessType;
    private Object financialInstitution;

    public Object getCremulInstruction() {
        return cremulInstruction;
    }

    public List<CremulMonetaryAmountDTO> getCremulMons() {
        if (cremulMons == null) {
            cremulMons = new ArrayList<CremulMonetaryAmountDTO>();
        }
        return cremulMons;
    }

    public List<CremulNadDTO> getCremulNads() {
        if (cremulNads == null) {
            cremulNads = new ArrayList<CremulNadDTO>();
        }
        return cremulNads;
    }

    public Object getCremulProcessType() {
        return cremulProcessType;
    }

    public Object getFinancialInstitution() {
        return financialInstitution;
    }

}
