/*
 * Groups one sequence's instruction, process type, financial institution, amount list and
 * name-and-address list. The two list getters create their lists on first call. Single references
 * are returned as stored and are null when absent.
 */
package com.garrevex.client.nets;

import java.util.ArrayList;
import java.util.List;

public class CremulSequenceDTO {
    private CremulInstructionDTO cremulInstruction;
    private List<CremulMonetaryAmountDTO> cremulMons;
    private List<CremulNadDTO> cremulNads;
    private CremulProcessTypeDTO cremulProcessType;
    private CremulFinancialInstitutionDTO financialInstitution;

    public CremulInstructionDTO getCremulInstruction() {
        return cremulInstruction;
    }

    /**
     * Lazy creation means callers can iterate the result without a null check.
     */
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

    public CremulProcessTypeDTO getCremulProcessType() {
        return cremulProcessType;
    }

    public CremulFinancialInstitutionDTO getFinancialInstitution() {
        return financialInstitution;
    }

}
