/*
 * Binds XML element LineExtensionAmount, typed LineExtensionAmountType, to SchemaAmountType; it
 * declares no fields, so value and attributes all come from the base.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineExtensionAmountType")
@XmlRootElement(name = "LineExtensionAmount")
public class LineExtensionAmountCommonBasic extends SchemaAmountType {

}
