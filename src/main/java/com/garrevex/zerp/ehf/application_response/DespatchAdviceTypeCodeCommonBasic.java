package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**A code signifying the type of Despatch Advice, as per UN/ECE code list 
 *  25.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DespatchAdviceTypeCodeType")
@XmlRootElement(name = "DespatchAdviceTypeCode")
public class DespatchAdviceTypeCodeCommonBasic extends SchemaCodeType {


}
