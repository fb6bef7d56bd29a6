/*
 * Reason and detail texts of one deviation, filled by JAXB through the fields and exposed to Java
 * callers read-only.
 */
package com.garrevex.skattemelding.validering;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Avviksinformasjon", propOrder = {"begrunnelse", "detaljer"})
public class Avviksinformasjon {

    protected String begrunnelse;
    protected String detaljer;

    public String getBegrunnelse() {
        return begrunnelse;
    }

    public String getDetaljer() {
        return detaljer;
    }

}
