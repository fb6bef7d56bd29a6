package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Document identifier
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentIDType")
@XmlRootElement(name = "DocumentID")
public class DocumentIDCommonBasic extends SchemaUnqualifiedIdentifierType {


}
