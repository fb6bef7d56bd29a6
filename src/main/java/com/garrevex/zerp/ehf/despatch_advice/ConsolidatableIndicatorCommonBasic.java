/*
 * Binds the ConsolidatableIndicator XML element to a class with no members of its own, so all its
 * content comes from SchemaIndicatorType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root-element annotation lets an instance be marshalled or unmarshalled on its own, not only
 * inside a parent element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsolidatableIndicatorType")
@XmlRootElement(name = "ConsolidatableIndicator")
public class ConsolidatableIndicatorCommonBasic extends SchemaIndicatorType {

}
