/*
 * Binds the DocumentStatusCode element to a code value; this empty subclass takes all of its
 * content from SchemaCodeType.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentStatusCodeType")
@XmlRootElement(name = "DocumentStatusCode")
public class DocumentStatusCodeCommonBasic
    extends SchemaCodeType
{


}
