/*
 * Binds PerformingCarrierAssignedID as an identifier element: an empty subclass of
 * SchemaUnqualifiedIdentifierType with its own schema type name and root element declaration.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PerformingCarrierAssignedIDType")
@XmlRootElement(name = "PerformingCarrierAssignedID")
public class PerformingCarrierAssignedIDCommonBasic extends SchemaUnqualifiedIdentifierType{

}
