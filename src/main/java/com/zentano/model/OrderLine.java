/*
 * Describes one line of an order: the article, how many items, a comment, batch and serial data,
 * prices and status. All of these are fields with getter and setter pairs that store and return
 * values unchanged. Quantities appear in two forms: numberOfItems is an Integer, while the
 * ordered, allocated, picked and reported counts are BigDecimal, and nothing here derives one from
 * another. The line can also carry a full Article object beside the plain articleNumber string,
 * with no check that the two agree.
 */
package com.zentano.model;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class OrderLine {
    private String rowNumber;
    private String articleNumber;
    /**
     * A whole-number count kept separately from the BigDecimal counters below. Setting one leaves
     * the others untouched, so numberOfItems 2 can sit beside orderedNumberOfItems 2.5.
     */
    private Integer numberOfItems;
    private String comment;
    /**
     * Boxed Boolean with three states: true, false, or null when never set. Unboxing a null into a
     * boolean throws a NullPointerException.
     */
    private Boolean shouldBePicked;
    /**
     * BigDecimal allows fractional counts such as 1.5. Its equals method also compares scale, so
     * 2.0 and 2.00 are not equal, although compareTo returns 0 for them.
     */
    private BigDecimal orderedNumberOfItems;
    private BigDecimal allocatedNumberOfItems;
    private BigDecimal pickedNumberOfItems;
    private BigDecimal reportedNumberOfItems;
    private String serialNumber;
    /**
     * An Integer, unlike the BigDecimal quantity fields, so the customs value is held as a whole
     * number.
     */
    private Integer lineTotalCustomsValue;
    private String batchNumber;
    private LineType lineType;
    private Prices prices;
    private String customerArticleNumber;
    private String warehouseInstruction;
    private String externalId;
    private ArticleItemStatus articleItemStatus;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    /**
     * Independent of articleNumber: setting one does not update the other, so the two can
     * disagree.
     */
    private Article article;

    public String getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(String rowNumber) {
        this.rowNumber = rowNumber;
    }

    public String getArticleNumber() {
        return articleNumber;
    }

    public void setArticleNumber(String articleNumber) {
        this.articleNumber = articleNumber;
    }

    public Integer getNumberOfItems() {
        return numberOfItems;
    }

    public void setNumberOfItems(Integer numberOfItems) {
        this.numberOfItems = numberOfItems;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Boolean getShouldBePicked() {
        return shouldBePicked;
    }

    public void setShouldBePicked(Boolean shouldBePicked) {
        this.shouldBePicked = shouldBePicked;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public Integer getLineTotalCustomsValue() {
        return lineTotalCustomsValue;
    }

    public void setLineTotalCustomsValue(Integer lineTotalCustomsValue) {
        this.lineTotalCustomsValue = lineTotalCustomsValue;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public LineType getLineType() {
        return lineType;
    }

    public void setLineType(LineType lineType) {
        this.lineType = lineType;
    }

    public Prices getPrices() {
        return prices;
    }

    public void setPrices(Prices prices) {
        this.prices = prices;
    }

    public String getCustomerArticleNumber() {
        return customerArticleNumber;
    }

    public void setCustomerArticleNumber(String customerArticleNumber) {
        this.customerArticleNumber = customerArticleNumber;
    }

    public String getWarehouseInstruction() {
        return warehouseInstruction;
    }

    public void setWarehouseInstruction(String warehouseInstruction) {
        this.warehouseInstruction = warehouseInstruction;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public ArticleItemStatus getArticleItemStatus() {
        return articleItemStatus;
    }

    public void setArticleItemStatus(ArticleItemStatus articleItemStatus) {
        this.articleItemStatus = articleItemStatus;
    }

    public Map<String, Object> getAdditionalProperties() {
        // Returns the map itself, so any change a caller makes applies to this line.
        return additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        // Adds or replaces one entry in this line's map, and a repeated name keeps only the last
        // value.
        this.additionalProperties.put(name, value);
    }

	public BigDecimal getOrderedNumberOfItems() {
		return orderedNumberOfItems;
	}

	public void setOrderedNumberOfItems(BigDecimal orderedNumberOfItems) {
		this.orderedNumberOfItems = orderedNumberOfItems;
	}

	public BigDecimal getAllocatedNumberOfItems() {
		return allocatedNumberOfItems;
	}

	public void setAllocatedNumberOfItems(BigDecimal allocatedNumberOfItems) {
		this.allocatedNumberOfItems = allocatedNumberOfItems;
	}

	public BigDecimal getPickedNumberOfItems() {
		return pickedNumberOfItems;
	}

	public void setPickedNumberOfItems(BigDecimal pickedNumberOfItems) {
		this.pickedNumberOfItems = pickedNumberOfItems;
	}

	public BigDecimal getReportedNumberOfItems() {
		return reportedNumberOfItems;
	}

	public void setReportedNumberOfItems(BigDecimal reportedNumberOfItems) {
		this.reportedNumberOfItems = reportedNumberOfItems;
	}

	public Article getArticle() {
		return article;
	}

	public void setArticle(Article article) {
		this.article = article;
	}

}
