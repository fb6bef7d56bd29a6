package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**A textual note that gives unstructured information that is relevant to the 
 *  Document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentDescriptionType")
@XmlRootElement(name = "DocumentDescription")
public class DocumentDescriptionCommonBasic extends TextType {


}
