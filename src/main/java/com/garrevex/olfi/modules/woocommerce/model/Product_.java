/*
 * Maps a product's JSON through Gson in both directions: a few fields such as id, parentId, type,
 * sku and the descriptions have getters for reading, while most others, from title and prices to
 * stock and shipping settings, only have setters for building a product to send. Product wraps one
 * of these under the product key. Unset fields stay null, and Gson by default leaves null fields
 * out when writing, so a partly filled product sends only the parts that were set. The nested
 * Dimensions and Image objects follow the same rules.
 */
package com.garrevex.olfi.modules.woocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A WooCommerce product.
 */
public class Product_ {

    /**
     * id and parentId are Integers, so a missing key gives null, and unboxing either into an int
     * throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("parent_id")
    @Expose
    private Integer parentId;
    /**
     * title has a setter but no getter, so a product read from JSON keeps its title with no way to
     * read it through this class.
     */
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("sku")
    @Expose
    private String sku;
    /**
     * price, regular_price and sale_price are plain strings; nothing here parses or checks them,
     * so any number format has to be produced by the caller before setting them.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("regular_price")
    @Expose
    private String regularPrice;
    @SerializedName("sale_price")
    @Expose
    private String salePrice;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("short_description")
    @Expose
    private String shortDescription;
    @SerializedName("purchase_note")
    @Expose
    private String purchaseNote;
    /**
     * The flags use the boxed Boolean type, so an unset flag stays null and can be left out of the
     * output instead of being sent as false.
     */
    @SerializedName("featured")
    @Expose
    private Boolean featured;
    @SerializedName("virtual")
    @Expose
    private Boolean virtual;
    @SerializedName("tax_status")
    @Expose
    private String taxStatus;
    @SerializedName("managing_stock")
    @Expose
    private Boolean managingStock;
    /**
     * stock_quantity sits next to the managing_stock and in_stock flags, but nothing here keeps
     * them consistent, so setting a quantity changes neither flag.
     */
    @SerializedName("stock_quantity")
    @Expose
    private Integer stockQuantity;
    @SerializedName("in_stock")
    @Expose
    private Boolean inStock;
    @SerializedName("backorders_allowed")
    @Expose
    private Boolean backordersAllowed;
    @SerializedName("weight")
    @Expose
    private String weight;
    @SerializedName("dimensions")
    @Expose
    private Dimensions dimensions;
    @SerializedName("shipping_class")
    @Expose
    private String shippingClass;
    @SerializedName("reviews_allowed")
    @Expose
    private Boolean reviewsAllowed;
    /**
     * The four List<Object> fields take whatever JSON elements arrive; with Gson's default
     * handling a numeric id such as 42 is read as the Double 42.0 and an object becomes a Map, so
     * callers have to convert the entries.
     */
    @SerializedName("upsell_ids")
    @Expose
    private List<Object> upsellIds;
    @SerializedName("cross_sell_ids")
    @Expose
    private List<Object> crossSellIds;
    @SerializedName("tags")
    @Expose
    private List<Object> tags;
    @SerializedName("attributes")
    @Expose
    private List<Object> attributes;
    /**
     * The only list with a typed element; each Image carries its own id, src, alt and position.
     */
    @SerializedName("images")
    @Expose
    private List<Image> images;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRegularPrice(String regularPrice) {
        this.regularPrice = regularPrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setPurchaseNote(String purchaseNote) {
        this.purchaseNote = purchaseNote;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public void setVirtual(Boolean virtual) {
        this.virtual = virtual;
    }

    public void setTaxStatus(String taxStatus) {
        this.taxStatus = taxStatus;
    }

    public void setManagingStock(Boolean managingStock) {
        this.managingStock = managingStock;
    }

    public void setStockQuantity(Integer stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public void setInStock(Boolean inStock) {
        this.inStock = inStock;
    }

    public void setBackordersAllowed(Boolean backordersAllowed) {
        this.backordersAllowed = backordersAllowed;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setDimensions(Dimensions dimensions) {
        this.dimensions = dimensions;
    }

    public void setShippingClass(String shippingClass) {
        this.shippingClass = shippingClass;
    }

    public void setReviewsAllowed(Boolean reviewsAllowed) {
        this.reviewsAllowed = reviewsAllowed;
    }

    public List<Object> getUpsellIds() {
        return upsellIds;
    }

    public void setUpsellIds(List<Object> upsellIds) {
        this.upsellIds = upsellIds;
    }

    public List<Object> getCrossSellIds() {
        return crossSellIds;
    }

    public List<Object> getTags() {
        return tags;
    }

    public void setTags(List<Object> tags) {
        this.tags = tags;
    }

    public List<Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Object> attributes) {
        this.attributes = attributes;
    }

    public List<Image> getImages() {
        return images;
    }

    /**
     * Stores the given list itself, so later changes to that list show in this product.
     */
    public void setImages(List<Image> images) {
        this.images = images;
    }

}
