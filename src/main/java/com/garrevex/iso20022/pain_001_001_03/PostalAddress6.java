package com.garrevex.iso20022.pain_001_001_03;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are written in propOrder sequence, so AdrLine lines always follow Ctry regardless of when
 * they were set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PostalAddress6", propOrder = {"adrTp", "pstCd", "twnNm", "ctry", "adrLine"})
public class PostalAddress6 {
    @XmlElement(name = "AdrTp")
    protected AddressType2Code adrTp;
    @XmlElement(name = "PstCd")
    protected String pstCd;
    @XmlElement(name = "TwnNm")
    protected String twnNm;
    @XmlElement(name = "Ctry")
    protected String ctry;
    @XmlElement(name = "AdrLine")
    protected List<String> adrLine;

    // Live list, never null. Each string becomes one AdrLine element, in list order.
    public List<String> getAdrLine() {
        if (adrLine == null) {
            adrLine = new ArrayList<String>();
        }
        return adrLine;
    }

    public void setAdrTp(AddressType2Code adrTp) {
        this.adrTp = adrTp;
    }

    public void setCtry(String ctry) {
        this.ctry = ctry;
    }

    public void setPstCd(String pstCd) {
        this.pstCd = pstCd;
    }

    public void setTwnNm(String twnNm) {
        this.twnNm = twnNm;
    }

}
