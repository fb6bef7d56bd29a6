/*
 * Gives the OriginalContractingSystemID element a JAXB class that reuses
 * SchemaUnqualifiedIdentifierType unchanged.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB uses the XmlType name OriginalContractingSystemIDType and binds the inherited identifier
 * fields directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OriginalContractingSystemIDType")
@XmlRootElement(name = "OriginalContractingSystemID")
public class OriginalContractingSystemIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
