/*
 * StatementTypeCode elements, type StatementTypeCodeType, map onto this empty SchemaCodeType
 * subclass, which relies on the parent for the code value and its attributes.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatementTypeCodeType")
@XmlRootElement(name = "StatementTypeCode")
public class StatementTypeCodeCommonBasic
    extends SchemaCodeType
{


}
