/*
 * Maps the SubstitutionStatusCode root element onto SchemaCodeType; with no own fields, FIELD
 * access adds nothing here and the code data is inherited.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubstitutionStatusCodeType")
@XmlRootElement(name = "SubstitutionStatusCode")
public class SubstitutionStatusCodeCommonBasic
    extends SchemaCodeType
{


}
