/*
 * Maps the LiabilityAmount root element onto SchemaAmountType unchanged; its value and attributes
 * are those SchemaAmountType declares, with none added.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LiabilityAmountType")
@XmlRootElement(name = "LiabilityAmount")
public class LiabilityAmountCommonBasic extends SchemaAmountType {

}
