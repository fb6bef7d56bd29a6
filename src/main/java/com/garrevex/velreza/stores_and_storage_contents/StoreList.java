/*
 * Stand-in for the JAXB binding of one of Handyman's (Velreza) XML schemas, which the project does
 * not hold: the nested classes and properties the integration reads and writes, with the XML
 * element names taken from the property names.
 */
package com.garrevex.velreza.stores_and_storage_contents;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "StoreList")
public class StoreList {

    @XmlElement(name = "Store")
    protected List<StoreList.Store> store;

    /**
     * Never returns null: an empty StoreList gives an empty list on first call. Stores are added
     * through the returned live list, since there is no setter.
     */
    public List<StoreList.Store> getStore() {
        if (store == null) {
            store = new ArrayList<StoreList.Store>();
        }
        return this.store;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Store {

        @XmlElement(name = "StoreName")
        protected String storeName;
        /**
         * Kept as a string, so leading zeros in a store number are preserved.
         */
        @XmlElement(name = "StoreNo")
        protected String storeNo;

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String value) {
            this.storeName = value;
        }

        public String getStoreNo() {
            return storeNo;
        }

        public void setStoreNo(String value) {
            this.storeNo = value;
        }
    }
}
