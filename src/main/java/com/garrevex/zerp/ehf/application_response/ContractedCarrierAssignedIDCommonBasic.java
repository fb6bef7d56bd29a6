/*
 * Binds the ContractedCarrierAssignedID element as a root type that adds nothing to
 * SchemaUnqualifiedIdentifierType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No namespace is named, so the package default applies.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContractedCarrierAssignedIDType")
@XmlRootElement(name = "ContractedCarrierAssignedID")
public class ContractedCarrierAssignedIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
