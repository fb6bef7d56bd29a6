/*
 * Registers the LossRiskResponsibilityCode root element under LossRiskResponsibilityCodeType for
 * JAXB, inheriting its entire content model from SchemaCodeType without additions.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LossRiskResponsibilityCodeType")
@XmlRootElement(name = "LossRiskResponsibilityCode")
public class LossRiskResponsibilityCodeCommonBasic extends SchemaCodeType {

}
