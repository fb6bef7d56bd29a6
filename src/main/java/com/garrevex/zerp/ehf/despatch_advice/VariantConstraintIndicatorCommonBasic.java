package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * An indicator of whether the variation is constrained or not and can be used to
 *         enforce routes or limitation, i.e. charging or communication constraints.
 * 
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VariantConstraintIndicatorType")
@XmlRootElement(name = "VariantConstraintIndicator")
public class VariantConstraintIndicatorCommonBasic
    extends SchemaIndicatorType {

}
