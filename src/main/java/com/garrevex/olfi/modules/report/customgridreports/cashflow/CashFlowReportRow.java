/*
 * Holds one report line: a title and fifteen BigDecimal amounts, for the before column, twelve
 * periods and the after column. CashFlowReportBuilder fills and reads these amounts by reflection.
 * It looks fields up by "interval" plus a two-digit index and orders all BigDecimal fields by
 * name. For that reason the field names and the set of BigDecimal fields must stay as they are,
 * and the table recipe refers to the columns by the same names. Fields left unset stay null, which
 * the sum and chart code treat as zero.
 */
package com.garrevex.olfi.modules.report.customgridreports.cashflow;

import java.math.BigDecimal;

public class CashFlowReportRow {

    /**
     * The builder compares this against its title constants to pick the row it charts.
     */
    private String title;
    /**
     * Amount due from the epoch up to the start of the first period.
     */
    private BigDecimal beforeInterval;
    /**
     * Amount for the first period; interval01 to interval11 follow in period order.
     */
    private BigDecimal interval00;
    private BigDecimal interval01;
    private BigDecimal interval02;
    private BigDecimal interval03;
    private BigDecimal interval04;
    private BigDecimal interval05;
    private BigDecimal interval06;
    private BigDecimal interval07;
    private BigDecimal interval08;
    private BigDecimal interval09;
    private BigDecimal interval10;
    private BigDecimal interval11;
    /**
     * Amount due after the end of the last period.
     */
    private BigDecimal afterInterval;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BigDecimal getBeforeInterval() {
        return beforeInterval;
    }

    public void setBeforeInterval(BigDecimal beforeInterval) {
        this.beforeInterval = beforeInterval;
    }

    public BigDecimal getInterval00() {
        return interval00;
    }

    public void setInterval00(BigDecimal interval00) {
        this.interval00 = interval00;
    }

    public BigDecimal getInterval01() {
        return interval01;
    }

    public void setInterval01(BigDecimal interval01) {
        this.interval01 = interval01;
    }

    public BigDecimal getInterval02() {
        return interval02;
    }

    public void setInterval02(BigDecimal interval02) {
        this.interval02 = interval02;
    }

    public BigDecimal getInterval03() {
        return interval03;
    }

    public void setInterval03(BigDecimal interval03) {
        this.interval03 = interval03;
    }

    public BigDecimal getInterval04() {
        return interval04;
    }

    public void setInterval04(BigDecimal interval04) {
        this.interval04 = interval04;
    }

    public BigDecimal getInterval05() {
        return interval05;
    }

    public void setInterval05(BigDecimal interval05) {
        this.interval05 = interval05;
    }

    public BigDecimal getInterval06() {
        return interval06;
    }

    public void setInterval06(BigDecimal interval06) {
        this.interval06 = interval06;
    }

    public BigDecimal getInterval07() {
        return interval07;
    }

    public void setInterval07(BigDecimal interval07) {
        this.interval07 = interval07;
    }

    public BigDecimal getInterval08() {
        return interval08;
    }

    public void setInterval08(BigDecimal interval08) {
        this.interval08 = interval08;
    }

    public BigDecimal getInterval09() {
        return interval09;
    }

    public void setInterval09(BigDecimal interval09) {
        this.interval09 = interval09;
    }

    public BigDecimal getInterval10() {
        return interval10;
    }

    public void setInterval10(BigDecimal interval10) {
        this.interval10 = interval10;
    }

    public BigDecimal getInterval11() {
        return interval11;
    }

    public void setInterval11(BigDecimal interval11) {
        this.interval11 = interval11;
    }

    public BigDecimal getAfterInterval() {
        return afterInterval;
    }

    public void setAfterInterval(BigDecimal afterInterval) {
        this.afterInterval = afterInterval;
    }
}
