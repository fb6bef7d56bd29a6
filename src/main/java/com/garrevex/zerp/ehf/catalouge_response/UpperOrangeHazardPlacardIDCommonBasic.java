package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * An Orange Hazard Placard Indentifier containing the Hazard identification number
 *         per ADR anorthe identification number per GHS placed at the upper part of the
 *         Orange Hazard Placard.
 * 
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpperOrangeHazardPlacardIDType")
@XmlRootElement(name = "UpperOrangeHazardPlacardID")
public class UpperOrangeHazardPlacardIDCommonBasic
    extends SchemaUnqualifiedIdentifierType {

}
