package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**A code explaining the reason for the document level status
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentStatusReasonCodeType")
@XmlRootElement(name = "DocumentStatusReasonCode")
public class DocumentStatusReasonCodeCommonBasic extends SchemaCodeType {


}
