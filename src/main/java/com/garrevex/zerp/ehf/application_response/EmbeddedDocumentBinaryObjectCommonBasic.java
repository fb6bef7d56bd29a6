package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**An embedded document (attachment)
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EmbeddedDocumentBinaryObjectType")
@XmlRootElement(name = "EmbeddedDocumentBinaryObject")
public class EmbeddedDocumentBinaryObjectCommonBasic extends BinaryObjectType {


}
