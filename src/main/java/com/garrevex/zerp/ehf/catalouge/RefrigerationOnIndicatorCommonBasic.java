/*
 * Binds the RefrigerationOnIndicator element, with its value and behaviour inherited from
 * SchemaIndicatorType.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No namespace is set, so the type and element use the package default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefrigerationOnIndicatorType")
@XmlRootElement(name = "RefrigerationOnIndicator")
public class RefrigerationOnIndicatorCommonBasic extends SchemaIndicatorType {


}
