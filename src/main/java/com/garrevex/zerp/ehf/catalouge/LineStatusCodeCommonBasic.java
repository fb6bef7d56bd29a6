/*
 * Lets JAXB marshal and unmarshal a LineStatusCode root element as LineStatusCodeType, taking its
 * whole structure from SchemaCodeType.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineStatusCodeType")
@XmlRootElement(name = "LineStatusCode")
public class LineStatusCodeCommonBasic extends SchemaCodeType {

}
