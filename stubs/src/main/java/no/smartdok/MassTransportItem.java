/*
 * Stand-in for no.smartdok.MassTransportItem, a data type of the generated SmartDok SOAP client,
 * which no registry serves. A mass transport registered in SmartDok.
 */
package no.smartdok;

import java.math.BigDecimal;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Nothing sets these fields, so getters give 0 or null, unlike the client's class, filled from the
 * service's reply.
 */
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

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getKilometer() {
        return kilometer;
    }

    public String getComment() {
        return comment;
    }

    public XMLGregorianCalendar getDate() {
        return date;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public Integer getSubProjectId() {
        return subProjectId;
    }

    public String getUserId() {
        return userId;
    }
}
