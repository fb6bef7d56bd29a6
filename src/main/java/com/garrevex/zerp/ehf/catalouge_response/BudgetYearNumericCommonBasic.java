/*
 * Binds the BudgetYearNumeric root element to inherited NumericType content.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Registered with a JAXB context, a BudgetYearNumeric element unmarshals to this class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BudgetYearNumericType")
@XmlRootElement(name = "BudgetYearNumeric")
public class BudgetYearNumericCommonBasic
    extends NumericType
{


}
