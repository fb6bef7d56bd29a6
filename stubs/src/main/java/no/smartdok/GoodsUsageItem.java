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

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getComment() {
        return comment;
    }

    public XMLGregorianCalendar getDate() {
        return date;
    }

    public XMLGregorianCalendar getDateRegistered() {
        return dateRegistered;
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
