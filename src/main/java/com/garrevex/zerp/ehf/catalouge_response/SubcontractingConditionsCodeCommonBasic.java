/*
 * Binds the root element SubcontractingConditionsCode to a code value. The class adds no members,
 * so SchemaCodeType supplies all of its content.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubcontractingConditionsCodeType")
@XmlRootElement(name = "SubcontractingConditionsCode")
public class SubcontractingConditionsCodeCommonBasic
    extends SchemaCodeType
{


}
