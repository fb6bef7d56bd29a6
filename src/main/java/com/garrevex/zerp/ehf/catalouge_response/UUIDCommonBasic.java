package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * A Universally Unique Identifier is an 128-bit number used to uniquely identify some
 *         object or entity on the Internet (RFC 4122).
 * 
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UUIDType")
@XmlRootElement(name = "UUID")
public class UUIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}
