/*
 * Binds the ReferenceDate element, with its content supplied entirely by DateType.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With no namespace given, the type and element use the package default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferenceDateType")
@XmlRootElement(name = "ReferenceDate")
public class ReferenceDateCommonBasic extends DateType {


}
