/*
 * Exposes the inherited quantity model as ContentUnitQuantity; the empty body adds no state or
 * validation.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binding uses fields rather than getters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContentUnitQuantityType")
@XmlRootElement(name = "ContentUnitQuantity")
public class ContentUnitQuantityCommonBasic extends SchemaQuantityType {

}
