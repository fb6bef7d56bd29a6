/*
 * Maps StatusCode, schema type StatusCodeType, to SchemaCodeType; the empty body leaves the code
 * value and all its attributes to inherited fields.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatusCodeType")
@XmlRootElement(name = "StatusCode")
public class StatusCodeCommonBasic
    extends SchemaCodeType
{


}
