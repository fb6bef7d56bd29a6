package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SPUserNoticeType complex type.
 * <p>
 * A SPUserNotice contains the set of notice-references (NoticeRef) and the free textual description (ExplicitText).
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SPUserNoticeType", namespace = "http://uri.etsi.org/01903/v1.3.2#", propOrder = {
    "noticeRef",
    "explicitText"
})
@XmlRootElement(name = "SPUserNotice", namespace = "http://uri.etsi.org/01903/v1.3.2#")
public class SPUserNotice {

    // The order of the elements on output is fixed by propOrder, with NoticeRef before
    // ExplicitText. Renaming a field means updating propOrder too.
    @XmlElement(name = "NoticeRef")
    protected NoticeReferenceType noticeRef;
    // Both elements are optional. A null field leaves its element out of the output, and an empty
    // string still writes an empty element.
    @XmlElement(name = "ExplicitText")
    protected String explicitText;

    /**
     * 获取noticeRef属性的值。
     * 
     * @return possible object is {@link NoticeReferenceType }
     * 
     */
    public NoticeReferenceType getNoticeRef() {
        return noticeRef;
    }

    /**
     * 设置noticeRef属性的值。
     * 
     * @param value
     *     allowed object is {@link NoticeReferenceType }
     *     
     */
    public void setNoticeRef(NoticeReferenceType value) {
        // Passing null removes NoticeRef from the next marshal and does not touch ExplicitText.
        this.noticeRef = value;
    }

    /**
     * 获取explicitText属性的值。
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getExplicitText() {
        return explicitText;
    }

    /**
     * 设置explicitText属性的值。
     * 
     * @param value
     *     allowed object is {@link String }
     *     
     */
    public void setExplicitText(String value) {
        this.explicitText = value;
    }

}
