/*
 * Root element melding, bound by field access, holding a repeated leveranse element. getLeveranse
 * creates the list on first call and returns it live for callers to fill; an empty list writes no
 * leveranse elements.
 */
package com.garrevex.altinn2.lto401;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The payments to self-employed persons that a company reports for a year.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Melding", propOrder = {"leveranse"})
@XmlRootElement(name = "melding")
public class Melding {

    protected List<Leveranse> leveranse;

    public List<Leveranse> getLeveranse() {
        if (leveranse == null) {
            leveranse = new ArrayList<Leveranse>();
        }
        return this.leveranse;
    }

}
