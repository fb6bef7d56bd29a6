/*
 * Binds the LicensePlateID root element to SchemaUnqualifiedIdentifierType; it adds no fields, so
 * its content and attributes come entirely from that type.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicensePlateIDType")
@XmlRootElement(name = "LicensePlateID")
public class LicensePlateIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}
