/*
 * Maps the DocumentationFeeAmount element to an amount; this subclass adds no fields and inherits
 * its value from SchemaAmountType.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentationFeeAmountType")
@XmlRootElement(name = "DocumentationFeeAmount")
public class DocumentationFeeAmountCommonBasic
    extends SchemaAmountType
{


}
