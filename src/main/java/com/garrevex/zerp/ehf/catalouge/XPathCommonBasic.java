package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: XPath
 * 
 * An XPath expression, given as text.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XPathType")
@XmlRootElement(name = "XPath")
public class XPathCommonBasic extends com.garrevex.zerp.ehf.catalouge.TextType {

 

}
