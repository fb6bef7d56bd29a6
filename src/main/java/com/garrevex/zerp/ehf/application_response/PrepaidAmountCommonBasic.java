/*
 * Maps PrepaidAmount to an empty SchemaAmountType subclass, giving this amount element its own
 * schema type name and root declaration.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PrepaidAmountType")
@XmlRootElement(name = "PrepaidAmount")
public class PrepaidAmountCommonBasic extends SchemaAmountType{

}
