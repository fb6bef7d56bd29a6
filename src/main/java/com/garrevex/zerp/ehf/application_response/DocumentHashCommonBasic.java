package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**Hash code digesting the information for signing.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentHashType")
@XmlRootElement(name = "DocumentHash")
public class DocumentHashCommonBasic extends TextType {


}
