/*
 * Gives the LowTendersDescription root element, typed LowTendersDescriptionType, a JAXB class that
 * adds nothing to the fields inherited from TextType.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LowTendersDescriptionType")
@XmlRootElement(name = "LowTendersDescription")
public class LowTendersDescriptionCommonBasic extends TextType {

}
