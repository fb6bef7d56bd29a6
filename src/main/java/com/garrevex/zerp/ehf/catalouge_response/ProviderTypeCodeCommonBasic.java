/*
 * Maps the ProviderTypeCode root element onto SchemaCodeType content and declares no fields of its
 * own, so field binding covers only inherited fields.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProviderTypeCodeType")
@XmlRootElement(name = "ProviderTypeCode")
public class ProviderTypeCodeCommonBasic extends SchemaCodeType {


}
