/*
 * Binds the TotalCreditAmount root element for JAXB as a field-less SchemaAmountType subclass, so
 * the superclass defines its content.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TotalCreditAmountType")
@XmlRootElement(name = "TotalCreditAmount")
public class TotalCreditAmountCommonBasic
    extends SchemaAmountType
{


}
