/*
 * Binds the LineExtensionAmount root element to SchemaAmountType without additions, so it holds
 * the same value and attributes as other amount classes.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineExtensionAmountType")
@XmlRootElement(name = "LineExtensionAmount")
public class LineExtensionAmountCommonBasic extends SchemaAmountType {

}
