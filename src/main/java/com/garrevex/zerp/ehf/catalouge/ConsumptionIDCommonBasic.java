/*
 * Maps ConsumptionID onto the inherited identifier model; the empty body adds no state or checks.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds fields directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumptionIDType")
@XmlRootElement(name = "ConsumptionID")
public class ConsumptionIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}
