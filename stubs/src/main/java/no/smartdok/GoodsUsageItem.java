/*
 * Stand-in for no.smartdok.GoodsUsageItem, a data type of the generated SmartDok SOAP client,
 * which no registry serves. Goods used on a project, as registered in SmartDok.
 */
package no.smartdok;

import java.math.BigDecimal;
import javax.xml.datatype.XMLGregorianCalendar;

public class GoodsUsageItem {
    private int goodsUsageId;
    private int goodsId;
    private String goodsName;
    private BigDecimal amount;
    private String comment;
    private XMLGregorianCalendar date;
    private XMLGregorianCalendar dateRegistered;
    private Integer projectId;
    private Integer subProjectId;
    private String userId;

    public int getGoodsUsageId() {
        return goodsUsageId;
    }

    public void setGoodsUsageId(int goodsUsageId) {
        this.goodsUsageId = goodsUsageId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public XMLGregorianCalendar getDate() {
        return date;
    }

    public void setDate(XMLGregorianCalendar date) {
        this.date = date;
    }

    public XMLGregorianCalendar getDateRegistered() {
        return dateRegistered;
    }

    public void setDateRegistered(XMLGregorianCalendar dateRegistered) {
        this.dateRegistered = dateRegistered;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public Integer getSubProjectId() {
        return subProjectId;
    }

    public void setSubProjectId(Integer subProjectId) {
        this.subProjectId = subProjectId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
