package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**Invoice currency code.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentCurrencyCodeType")
@XmlRootElement(name = "DocumentCurrencyCode")
public class DocumentCurrencyCodeCommonBasic extends SchemaCodeType {


}
