/*
 * JAXB binding for the UnsignedDataObjectProperties element in the namespace given below. It holds
 * a repeated UnsignedDataObjectProperty child as a list of Any, plus an Id attribute. Field access
 * means JAXB reads and writes the fields directly. The list has no setter: callers get it from the
 * getter and change it in place.
 */
package com.garrevex.zerp.ehf.application_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnsignedDataObjectPropertiesType", namespace = "http://uri.etsi.org/01903/v1.3.2#", propOrder = {
    "unsignedDataObjectProperties"
})
@XmlRootElement(name = "UnsignedDataObjectProperties", namespace = "http://uri.etsi.org/01903/v1.3.2#")
public class UnsignedDataObjectProperties {

    // One entry per UnsignedDataObjectProperty child, kept in document order; the field stays null
    // until unmarshalling fills it or the getter creates it. An empty list marshals no child
    // elements.
    @XmlElement(name = "UnsignedDataObjectProperty", required = true)
    protected List<Any> unsignedDataObjectProperties;
    // On unmarshal, CollapsedStringAdapter trims the Id and collapses inner whitespace runs.
    // @XmlID lets IDREF fields in the same document point at this object.
    @XmlAttribute(name = "Id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;

    /**
     * 注意：ここではlistのコピーを返さず、getUnsignedDataObjectPropertiesメソッドがlistそのものを返す。この方法で、このlistに直接変更を加えることができる。
     *  
     * <p>
     * このような使い方をするには、こうすればよい。
     *  
     * <pre>
     *    getUnsignedDataObjectProperties().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * 以下のクラスが、このlistのアイテムタイプに対応：
     * {@link Any }
     * 
     * 
     */
    public List<Any> getUnsignedDataObjectProperties() {
        // Lazy creation means the getter never returns null, so a caller can add items straight
        // away without a null check.
        if (unsignedDataObjectProperties == null) {
            unsignedDataObjectProperties = new ArrayList<Any>();
        }
        return this.unsignedDataObjectProperties;
    }

    /**
     * id属性の値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * id属性の値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

}
