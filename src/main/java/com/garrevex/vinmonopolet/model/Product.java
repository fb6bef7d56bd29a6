/*
 * Gathers ten JSON sections of one record, nested objects plus a list of Price entries, into a
 * single Gson-mapped root that Gson fills recursively from a JSON object with matching keys. Each
 * section has a getter, a void setter and a with-method that assigns the same field and returns
 * this, so calls can be chained while building an instance by hand. Fields default to null, and
 * Gson leaves a section null when its key is absent. Unlike its Basic, Origins, Description and
 * Assortment parts, the class itself does not implement Serializable.
 */
package com.garrevex.vinmonopolet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Product {

    @SerializedName("basic")
    @Expose
    private Basic basic;
    @SerializedName("logistics")
    @Expose
    private Logistics logistics;
    @SerializedName("origins")
    @Expose
    private Origins origins;
    @SerializedName("properties")
    @Expose
    private Properties properties;
    @SerializedName("classification")
    @Expose
    private Classification classification;
    @SerializedName("ingredients")
    @Expose
    private Ingredients ingredients;
    @SerializedName("description")
    @Expose
    private Description description;
    @SerializedName("assortment")
    @Expose
    private Assortment assortment;
    /**
     * Null until set or read from JSON, and null again if the key is missing; an empty JSON array
     * gives an empty list, so callers should check for null before iterating.
     */
    @SerializedName("prices")
    @Expose
    private List<Price> prices = null;
    @SerializedName("lastChanged")
    @Expose
    private LastChanged lastChanged;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Product() {
    }

    /**
     * Assigns all ten sections positionally without checks; the prices list is stored by
     * reference, not copied.
     */
    public Product(Basic basic, Logistics logistics, Origins origins, Properties properties, Classification classification, Ingredients ingredients, Description description, Assortment assortment, List<Price> prices, LastChanged lastChanged) {
        super();
        this.basic = basic;
        this.logistics = logistics;
        this.origins = origins;
        this.properties = properties;
        this.classification = classification;
        this.ingredients = ingredients;
        this.description = description;
        this.assortment = assortment;
        this.prices = prices;
        this.lastChanged = lastChanged;
    }

    public Basic getBasic() {
        return basic;
    }

    public void setBasic(Basic basic) {
        this.basic = basic;
    }

    /**
     * Same assignment as setBasic but returns this, so withBasic(b).withPrices(list) builds an
     * instance in one expression; it mutates this instance rather than making a copy.
     */
    public Product withBasic(Basic basic) {
        this.basic = basic;
        return this;
    }

    public Logistics getLogistics() {
        return logistics;
    }

    public void setLogistics(Logistics logistics) {
        this.logistics = logistics;
    }

    public Product withLogistics(Logistics logistics) {
        this.logistics = logistics;
        return this;
    }

    public Origins getOrigins() {
        return origins;
    }

    public void setOrigins(Origins origins) {
        this.origins = origins;
    }

    public Product withOrigins(Origins origins) {
        this.origins = origins;
        return this;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public Product withProperties(Properties properties) {
        this.properties = properties;
        return this;
    }

    public Classification getClassification() {
        return classification;
    }

    public void setClassification(Classification classification) {
        this.classification = classification;
    }

    public Product withClassification(Classification classification) {
        this.classification = classification;
        return this;
    }

    public Ingredients getIngredients() {
        return ingredients;
    }

    public void setIngredients(Ingredients ingredients) {
        this.ingredients = ingredients;
    }

    public Product withIngredients(Ingredients ingredients) {
        this.ingredients = ingredients;
        return this;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Product withDescription(Description description) {
        this.description = description;
        return this;
    }

    public Assortment getAssortment() {
        return assortment;
    }

    public void setAssortment(Assortment assortment) {
        this.assortment = assortment;
    }

    public Product withAssortment(Assortment assortment) {
        this.assortment = assortment;
        return this;
    }

    public List<Price> getPrices() {
        return prices;
    }

    public void setPrices(List<Price> prices) {
        this.prices = prices;
    }

    /**
     * Keeps the caller's list object, so adding to that list afterwards also changes this
     * instance's prices.
     */
    public Product withPrices(List<Price> prices) {
        this.prices = prices;
        return this;
    }

    public LastChanged getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(LastChanged lastChanged) {
        this.lastChanged = lastChanged;
    }

    /**
     * Last of the with-methods; like the others it overwrites any earlier value, so calling it
     * twice keeps only the second argument.
     */
    public Product withLastChanged(LastChanged lastChanged) {
        this.lastChanged = lastChanged;
        return this;
    }

}
