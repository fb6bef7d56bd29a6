/*
 * Stand-in for the JAXB binding of one of Handyman's (Velreza) XML schemas, which the project does
 * not hold: the nested classes and properties the integration reads and writes, with the XML
 * element names taken from the property names.
 */
package com.garrevex.velreza.wholesalers_and_items;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Binds an XML list of wholesalers through JAXB, where each wholesaler carries a number, a name,
 * an email, a category wrapper and a list of priced items. The data nests three levels deep:
 * WholesalerList holds Wholesaler entries, each Wholesaler holds at most one CategoryList and one
 * ItemList, and ItemList holds Item entries. With field access, JAXB fills the protected fields
 * directly. The two repeating collections are exposed only through getters that create the list on
 * first use, while the single nested objects use setters and may be null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "WholesalerList")
public class WholesalerList {

    /**
     * Stays null until getWholesaler is called or the XML supplies Wholesaler elements.
     */
    @XmlElement(name = "Wholesaler")
    protected List<WholesalerList.Wholesaler> wholesaler;

    /**
     * Returns the live list, creating an empty one if needed, so callers append to it directly; no
     * setter exists.
     */
    public List<WholesalerList.Wholesaler> getWholesaler() {
        if (wholesaler == null) {
            wholesaler = new ArrayList<WholesalerList.Wholesaler>();
        }
        return this.wholesaler;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Wholesaler {

        /**
         * Null when the CategoryList element is absent, so callers must check it before calling
         * getCategory.
         */
        @XmlElement(name = "CategoryList")
        protected CategoryList categoryList;
        @XmlElement(name = "Email")
        protected String email;
        /**
         * Unlike the repeating lists, this reference is not created lazily: it is null when the
         * ItemList element is absent. A caller building XML must set a new ItemList here before
         * adding items to it.
         */
        @XmlElement(name = "ItemList")
        protected ItemList itemList;
        @XmlElement(name = "WholesalerName")
        protected String wholesalerName;
        @XmlElement(name = "WholesalerNo")
        protected String wholesalerNo;

        public CategoryList getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(CategoryList value) {
            this.categoryList = value;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String value) {
            this.email = value;
        }

        public ItemList getItemList() {
            return itemList;
        }

        public void setItemList(ItemList value) {
            this.itemList = value;
        }

        public String getWholesalerName() {
            return wholesalerName;
        }

        public void setWholesalerName(String value) {
            this.wholesalerName = value;
        }

        public String getWholesalerNo() {
            return wholesalerNo;
        }

        public void setWholesalerNo(String value) {
            this.wholesalerNo = value;
        }

        /**
         * Wraps a single Category rather than a list, so one wholesaler can hold only one category
         * name through this class.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        public static class CategoryList {

            @XmlElement(name = "Category")
            protected Category category;

            public Category getCategory() {
                return category;
            }

            public void setCategory(Category value) {
                this.category = value;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            public static class Category {

                @XmlElement(name = "CategoryName")
                protected String categoryName;

                public String getCategoryName() {
                    return categoryName;
                }

                public void setCategoryName(String value) {
                    this.categoryName = value;
                }
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class ItemList {

            @XmlElement(name = "Item")
            protected List<WholesalerList.Wholesaler.ItemList.Item> item;

            /**
             * Uses the same lazy creation as getWholesaler: it never returns null and hands back
             * the live list for callers to fill.
             */
            public List<WholesalerList.Wholesaler.ItemList.Item> getItem() {
                if (item == null) {
                    item = new ArrayList<WholesalerList.Wholesaler.ItemList.Item>();
                }
                return this.item;
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            public static class Item {

                /**
                 * Prices here are BigDecimal and keep exact decimal values, whereas OrderUnit and
                 * VATRate are floats that read as 0.0 when their elements are absent.
                 */
                @XmlElement(name = "CostPrice")
                protected BigDecimal costPrice;
                @XmlElement(name = "Description")
                protected String description;
                @XmlElement(name = "ItemNo")
                protected String itemNo;
                @XmlElement(name = "ItemNo2")
                protected String itemNo2;
                /**
                 * A primitive float, so an absent OrderUnit reads as 0.0, the same as an explicit
                 * zero, and marshalling always writes the element.
                 */
                @XmlElement(name = "OrderUnit")
                protected float orderUnit;
                @XmlElement(name = "Price")
                protected BigDecimal price;
                /**
                 * Unit is a String here, while SalaryCodeItem holds its unit as a BigInteger.
                 */
                @XmlElement(name = "Unit")
                protected String unit;
                @XmlElement(name = "VATRate")
                protected float vatRate;

                public BigDecimal getCostPrice() {
                    return costPrice;
                }

                public void setCostPrice(BigDecimal value) {
                    this.costPrice = value;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String value) {
                    this.description = value;
                }

                public String getItemNo() {
                    return itemNo;
                }

                public void setItemNo(String value) {
                    this.itemNo = value;
                }

                public String getItemNo2() {
                    return itemNo2;
                }

                public void setItemNo2(String value) {
                    this.itemNo2 = value;
                }

                public float getOrderUnit() {
                    return orderUnit;
                }

                public void setOrderUnit(float value) {
                    this.orderUnit = value;
                }

                public BigDecimal getPrice() {
                    return price;
                }

                public void setPrice(BigDecimal value) {
                    this.price = value;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String value) {
                    this.unit = value;
                }

                public float getVATRate() {
                    return vatRate;
                }

                public void setVATRate(float value) {
                    this.vatRate = value;
                }
            }
        }
    }
}
