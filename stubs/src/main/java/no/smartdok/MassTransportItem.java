/*
 * Stand-in for no.smartdok.MassTransportItem, a data type of the generated SmartDok SOAP client,
 * which no registry serves. A mass transport registered in SmartDok.
 */
package no.smartdok;

import java.math.BigDecimal;
import javax.xml.datatype.XMLGregorianCalendar;

public class MassTransportItem {
    private int massTransportId;
    private int goodsId;
    private String goodsName;
    private BigDecimal amount;
    private BigDecimal kilometer;
    private String comment;
    private XMLGregorianCalendar date;
    private Integer projectId;
    private Integer subProjectId;
    private String userId;

    public int getMassTransportId() {
        return massTransportId;
    }

    public void setMassTransportId(int massTransportId) {
        this.massTransportId = massTransportId;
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

    public BigDecimal getKilometer() {
        return kilometer;
    }

    public void setKilometer(BigDecimal kilometer) {
        this.kilometer = kilometer;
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
