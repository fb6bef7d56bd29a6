/*
 * Lets JAXB read and write ReferencedConsignmentID as a root element, reusing
 * SchemaUnqualifiedIdentifierType content without any additions of its own.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferencedConsignmentIDType")
@XmlRootElement(name = "ReferencedConsignmentID")
public class ReferencedConsignmentIDCommonBasic extends SchemaUnqualifiedIdentifierType {


}
