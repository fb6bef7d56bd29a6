/*
 * Binds the MandateTypeCode root element, schema type MandateTypeCodeType, to JAXB as an empty
 * SchemaCodeType subclass using inherited fields.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MandateTypeCodeType")
@XmlRootElement(name = "MandateTypeCode")
public class MandateTypeCodeCommonBasic extends SchemaCodeType {

}
