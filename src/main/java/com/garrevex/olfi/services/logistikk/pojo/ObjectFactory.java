package com.garrevex.olfi.services.logistikk.pojo;

import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Factory methods for the JAXB classes of this package.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Defined but not used by any method shown here.
     */
    private final static QName _ArticleList_QNAME = new QName("urn:vertexinc:enterprise:calendar:1:0", "ArticleList");

    public ObjectFactory() {
    }

    /**
     * Create a new ArticleList object.
     */
    public ArticleList createArticleList() {
        // Lets JAXB create the root list object through this registry.
        return new ArticleList();
    }
}
