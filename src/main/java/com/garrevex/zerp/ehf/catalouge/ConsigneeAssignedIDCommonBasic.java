/*
 * Binds a ConsigneeAssignedID element to the inherited identifier model, adding no fields or
 * behavior.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB reads and writes fields directly, not accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsigneeAssignedIDType")
@XmlRootElement(name = "ConsigneeAssignedID")
public class ConsigneeAssignedIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}
