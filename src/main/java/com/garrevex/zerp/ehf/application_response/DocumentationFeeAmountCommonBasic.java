package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**Documentation fee amount
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentationFeeAmountType")
@XmlRootElement(name = "DocumentationFeeAmount")
public class DocumentationFeeAmountCommonBasic extends SchemaAmountType {


}
