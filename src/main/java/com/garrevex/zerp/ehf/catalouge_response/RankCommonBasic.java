/*
 * Binds the Rank element as a JAXB root whose content is taken entirely from TextType, with
 * nothing added.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RankType")
@XmlRootElement(name = "Rank")
public class RankCommonBasic extends TextType {


}
