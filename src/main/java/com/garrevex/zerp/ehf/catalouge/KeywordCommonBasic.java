package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Key word that can be applied to an item to enable a free-text search on that thing.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KeywordType")
@XmlRootElement(name = "Keyword")
public class KeywordCommonBasic
    extends TextType
{


}
