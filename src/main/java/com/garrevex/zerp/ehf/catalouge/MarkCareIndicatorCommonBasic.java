/*
 * Maps MarkCareIndicator, typed MarkCareIndicatorType, onto SchemaIndicatorType so JAXB reads and
 * writes it using inherited fields alone.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MarkCareIndicatorType")
@XmlRootElement(name = "MarkCareIndicator")
public class MarkCareIndicatorCommonBasic extends SchemaIndicatorType {

}
