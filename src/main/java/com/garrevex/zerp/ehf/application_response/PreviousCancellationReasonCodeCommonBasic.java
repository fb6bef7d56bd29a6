/*
 * Maps PreviousCancellationReasonCode onto SchemaCodeType without adding fields, supplying only
 * the element and schema type names under which JAXB binds it.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PreviousCancellationReasonCodeType")
@XmlRootElement(name = "PreviousCancellationReasonCode")
public class PreviousCancellationReasonCodeCommonBasic extends SchemaCodeType{

}
