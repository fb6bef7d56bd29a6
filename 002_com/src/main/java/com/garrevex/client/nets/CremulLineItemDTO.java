package com.garrevex.client.nets;

import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class CremulLineItemDTO {
    private Object cremulFinancialInstitution;
    private Object cremulRef;
    private List<CremulSequenceDTO> cremulSeqs;
    private XMLGregorianCalendar postingDate;

    public Object getCremulFinancialInstitution() {
        return cremulFinancialInstitution;
    }

    public Object getCremulRef() {
        return cremulRef;
    }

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
