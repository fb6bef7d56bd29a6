package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An identifier of the chip application.
 * 
 * <p>Java class for ChipApplicationIDType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChipApplicationIDType")
@XmlRootElement(name = "ChipApplicationID")
public class ChipApplicationIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
