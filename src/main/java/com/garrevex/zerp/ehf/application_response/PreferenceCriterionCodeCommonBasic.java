/*
 * Binds PreferenceCriterionCode to JAXB as a root element whose code value and attributes all come
 * from its SchemaCodeType parent.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PreferenceCriterionCodeType")
@XmlRootElement(name = "PreferenceCriterionCode")
public class PreferenceCriterionCodeCommonBasic extends SchemaCodeType{

}
