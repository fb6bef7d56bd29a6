/*
 * Maps DocumentationFeeAmount onto SchemaAmountType unchanged, supplying only the names used in
 * XML.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentationFeeAmountType")
@XmlRootElement(name = "DocumentationFeeAmount")
public class DocumentationFeeAmountCommonBasic extends SchemaAmountType {
}
