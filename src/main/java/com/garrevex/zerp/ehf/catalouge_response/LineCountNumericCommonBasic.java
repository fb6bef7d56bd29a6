/*
 * Binds XML element LineCountNumeric, typed LineCountNumericType, to SchemaNumericType; the empty
 * body means JAXB processes it purely through the inherited fields.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineCountNumericType")
@XmlRootElement(name = "LineCountNumeric")
public class LineCountNumericCommonBasic extends SchemaNumericType {

}
