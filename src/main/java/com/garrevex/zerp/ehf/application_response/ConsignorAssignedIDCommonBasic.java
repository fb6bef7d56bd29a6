/*
 * Binds the ConsignorAssignedID root element to SchemaUnqualifiedIdentifierType content under its
 * own ConsignorAssignedIDType schema name.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The body is empty, so every mapped field is inherited.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsignorAssignedIDType")
@XmlRootElement(name = "ConsignorAssignedID")
public class ConsignorAssignedIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}
