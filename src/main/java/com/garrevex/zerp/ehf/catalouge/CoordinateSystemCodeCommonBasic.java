/*
 * Names a distinct XML type and root element for code content held wholly by the superclass.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound, not getter pairs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CoordinateSystemCodeType")
@XmlRootElement(name = "CoordinateSystemCode")
public class CoordinateSystemCodeCommonBasic extends SchemaCodeType {

}
