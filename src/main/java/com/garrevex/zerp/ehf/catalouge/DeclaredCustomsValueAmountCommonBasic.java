/*
 * Gives the DeclaredCustomsValueAmount element its own root-capable JAXB class; the amount content
 * is inherited unchanged from SchemaAmountType, and no fields are added.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeclaredCustomsValueAmountType")
@XmlRootElement(name = "DeclaredCustomsValueAmount")
public class DeclaredCustomsValueAmountCommonBasic
    extends SchemaAmountType
{


}
