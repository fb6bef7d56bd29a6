package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ResidentOccupantsNumericType complex type.
 * <p>
 * A numeric which identifies the number of occupants currently living in the household.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResidentOccupantsNumericType")
@XmlRootElement(name = "ResidentOccupantsNumeric")
public class ResidentOccupantsNumericCommonBasic
    extends SchemaNumericType
{


}
