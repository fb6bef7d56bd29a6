/*
 * Binds MarkAttention as a JAXB root element of MarkAttentionType; its content is the set of
 * fields inherited from TextType.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MarkAttentionType")
@XmlRootElement(name = "MarkAttention")
public class MarkAttentionCommonBasic extends TextType {

}
