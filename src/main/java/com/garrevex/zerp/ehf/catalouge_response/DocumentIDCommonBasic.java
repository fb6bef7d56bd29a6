/*
 * Maps the DocumentID element onto SchemaUnqualifiedIdentifierType, adding only element and type
 * names.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentIDType")
@XmlRootElement(name = "DocumentID")
public class DocumentIDCommonBasic extends SchemaUnqualifiedIdentifierType {
}
