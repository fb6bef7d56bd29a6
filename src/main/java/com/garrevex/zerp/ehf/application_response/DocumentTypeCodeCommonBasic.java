package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**A code signifying the document type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentTypeCodeType")
@XmlRootElement(name = "DocumentTypeCode")
public class DocumentTypeCodeCommonBasic extends SchemaCodeType {


}
