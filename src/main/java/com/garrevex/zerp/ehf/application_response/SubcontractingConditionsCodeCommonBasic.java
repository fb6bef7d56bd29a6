/*
 * Gives SubcontractingConditionsCode a root class of schema type SubcontractingConditionsCodeType
 * that extends SchemaCodeType with an empty body, so the code and its attributes are inherited.
 */
package com.garrevex.zerp.ehf.application_response;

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
