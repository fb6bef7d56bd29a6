/*
 * Binds the TotalDebitAmount XML element through JAXB field access to a class that inherits all
 * content from SchemaAmountType and adds nothing.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TotalDebitAmountType")
@XmlRootElement(name = "TotalDebitAmount")
public class TotalDebitAmountCommonBasic
    extends SchemaAmountType
{


}
