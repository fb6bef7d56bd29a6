/*
 * Groups a posting date, a financial institution, a reference and a list of CremulSequenceDTO
 * entries, all read-only and filled by unmarshalling.
 */
package com.garrevex.client.nets;

import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class CremulLineItemDTO {
    private CremulFinancialInstitutionDTO cremulFinancialInstitution;
    private CremulReferenceDTO cremulRef;
    private List<CremulSequenceDTO> cremulSeqs;
    private XMLGregorianCalendar postingDate;

    public CremulFinancialInstitutionDTO getCremulFinancialInstitution() {
        return cremulFinancialInstitution;
    }

    public CremulReferenceDTO getCremulRef() {
        return cremulRef;
    }

    /**
     * Creates the list on first call, so it is never null even when no sequences were
     * unmarshalled.
     */
    public List<CremulSequenceDTO> getCremulSeqs() {
        if (cremulSeqs == null) {
            cremulSeqs = new ArrayList<CremulSequenceDTO>();
        }
        return cremulSeqs;
    }

    public XMLGregorianCalendar getPostingDate() {
        return postingDate;
    }

}
