/*
 * Gives SpecificationTypeCode a root-element class of type SpecificationTypeCodeType that extends
 * SchemaCodeType and changes nothing in its inherited content model.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpecificationTypeCodeType")
@XmlRootElement(name = "SpecificationTypeCode")
public class SpecificationTypeCodeCommonBasic
    extends SchemaCodeType
{


}
