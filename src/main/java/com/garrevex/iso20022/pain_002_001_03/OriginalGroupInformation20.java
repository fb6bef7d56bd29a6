package com.garrevex.iso20022.pain_002_001_03;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only OrgnlMsgId is mapped. It echoes the MsgId of the pain.001 group header.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OriginalGroupInformation20", propOrder = {"orgnlMsgId"})
public class OriginalGroupInformation20 {
    @XmlElement(name = "OrgnlMsgId")
    protected String orgnlMsgId;

    public String getOrgnlMsgId() {
        return orgnlMsgId;
    }

}
