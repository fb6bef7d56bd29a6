/*
 * Maps PreviousMeterQuantity onto an empty SchemaQuantityType subclass, so the element carries
 * only the quantity content that its parent type binds.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PreviousMeterQuantityType")
@XmlRootElement(name = "PreviousMeterQuantity")
public class PreviousMeterQuantityCommonBasic extends SchemaQuantityType{

}
