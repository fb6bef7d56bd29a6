/*
 * Binds XML element LicensePlateID, typed LicensePlateIDType, to SchemaUnqualifiedIdentifierType;
 * with no fields of its own, JAXB binds only what the base declares.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicensePlateIDType")
@XmlRootElement(name = "LicensePlateID")
public class LicensePlateIDCommonBasic
		extends SchemaUnqualifiedIdentifierType {

}
