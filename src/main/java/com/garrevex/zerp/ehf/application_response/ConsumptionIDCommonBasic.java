/*
 * Maps the ConsumptionID element to a separate JAXB class whose content is inherited from
 * SchemaUnqualifiedIdentifierType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The namespace is left to the package default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumptionIDType")
@XmlRootElement(name = "ConsumptionID")
public class ConsumptionIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
