/*
 * Registers the MarkAttentionIndicator root element under MarkAttentionIndicatorType, letting JAXB
 * bind the fields of SchemaIndicatorType with nothing added by this subclass.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MarkAttentionIndicatorType")
@XmlRootElement(name = "MarkAttentionIndicator")
public class MarkAttentionIndicatorCommonBasic extends SchemaIndicatorType {

}
