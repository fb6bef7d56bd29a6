/*
 * Lets JAXB read and write a MarkingID root element as a SchemaUnqualifiedIdentifierType, adding
 * no fields of its own.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MarkingIDType")
@XmlRootElement(name = "MarkingID")
public class MarkingIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}
