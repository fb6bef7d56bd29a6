/*
 * Declares the ConsumptionReportID element as a JAXB root type, and its identifier content is
 * inherited from SchemaUnqualifiedIdentifierType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The namespace comes from the package default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumptionReportIDType")
@XmlRootElement(name = "ConsumptionReportID")
public class ConsumptionReportIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
