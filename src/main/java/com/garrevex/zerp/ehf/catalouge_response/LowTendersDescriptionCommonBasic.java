/*
 * Binds XML element LowTendersDescription, typed LowTendersDescriptionType, to TextType; declaring
 * no fields, it carries just the text and attributes its base defines.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LowTendersDescriptionType")
@XmlRootElement(name = "LowTendersDescription")
public class LowTendersDescriptionCommonBasic extends TextType {

}
