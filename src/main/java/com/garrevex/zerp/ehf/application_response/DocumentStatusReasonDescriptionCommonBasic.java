package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**A free-text explanation of the reason of the document level status.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentStatusReasonDescriptionType")
@XmlRootElement(name = "DocumentStatusReasonDescription")
public class DocumentStatusReasonDescriptionCommonBasic extends TextType {


}
