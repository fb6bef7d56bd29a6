/*
 * Gives the PaymentMeansCode element its own JAXB root class and schema type name, while reusing
 * SchemaCodeType for every bound field.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentMeansCodeType")
@XmlRootElement(name = "PaymentMeansCode")
public class PaymentMeansCodeCommonBasic extends SchemaCodeType{

}
