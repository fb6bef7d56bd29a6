/*
 * Names a distinct XML type and root element for text content held entirely by the superclass.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumptionTypeType")
@XmlRootElement(name = "ConsumptionType")
public class ConsumptionTypeCommonBasic extends TextType {

}
