/*
 * Plain mutable holder for one report row: merchandise and group identity as strings, an account
 * code, and quantity, money and storage figures as BigDecimal, each reached through a getter and
 * setter pair with no logic.
 */
package com.garrevex.olfi.modules.varer.report;

import java.math.BigDecimal;

/**
 * Nothing here validates or computes anything: every field starts null and holds exactly what the
 * last setter call stored, so a table column that reads an unset field gets null.
 */
public class MerchandiseSalesReportTableRow
{
    private String merchandiseId;
    private String merchandiseName;
    /**
     * Stored separately from merchandiseId and merchandiseName; setting either of those does not
     * update this combined value, so a builder that changes one must set this too.
     */
    private String merchandiseIdAndName;

    /**
     * MerchandiseSalesReportComponent reads this id from the focused row of the grouped table and
     * passes it back to the helper to load that group's detail rows, so grouped rows need it set.
     */
    private String merchandiseGroupId;
    private String merchandiseGroupName;
    /**
     * Like merchandiseIdAndName, this is kept apart from the group id and name rather than derived
     * from them.
     */
    private String merchandiseGroupIdAndName;

    private String merchandiseAccountCode;

    /**
     * BigDecimal keeps quantities exact with no floating-point rounding, and counts and money
     * amounts share this type.
     */
    private BigDecimal itemsSold;
    private BigDecimal itemsReceived;

    private BigDecimal netSales;
    private BigDecimal grossSales;
    private BigDecimal netCost;
    private BigDecimal income;
    /**
     * Held as given rather than derived from income and netSales, so it can disagree with them if
     * only one setter is called.
     */
    private BigDecimal incomePercentage;

    private BigDecimal itemCountChange;
    private BigDecimal amountInStorage;
    /**
     * ibStorageCount and ubStorageCount are a pair kept in separate fields; no accessor of one
     * reads or changes the other.
     */
    private BigDecimal ibStorageCount;
    private BigDecimal ubStorageCount;

    /**
     * averageOnStorage and storageTurnover are stored values as well; no method here recomputes
     * them when the counts change.
     */
    private BigDecimal averageOnStorage;
    private BigDecimal storageTurnover;

    public String getMerchandiseId()
    {
        return merchandiseId;
    }

    public void setMerchandiseId(String merchandiseId)
    {
        this.merchandiseId = merchandiseId;
    }

    public String getMerchandiseName()
    {
        return merchandiseName;
    }

    public void setMerchandiseName(String merchandiseName)
    {
        this.merchandiseName = merchandiseName;
    }

    public String getMerchandiseIdAndName()
    {
        return merchandiseIdAndName;
    }

    public void setMerchandiseIdAndName(String merchandiseIdAndName)
    {
        this.merchandiseIdAndName = merchandiseIdAndName;
    }

    public String getMerchandiseGroupId()
    {
        return merchandiseGroupId;
    }

    public void setMerchandiseGroupId(String merchandiseGroupId)
    {
        this.merchandiseGroupId = merchandiseGroupId;
    }

    public String getMerchandiseGroupName()
    {
        return merchandiseGroupName;
    }

    public void setMerchandiseGroupName(String merchandiseGroupName)
    {
        this.merchandiseGroupName = merchandiseGroupName;
    }

    public String getMerchandiseGroupIdAndName()
    {
        return merchandiseGroupIdAndName;
    }

    public void setMerchandiseGroupIdAndName(String merchandiseGroupIdAndName)
    {
        this.merchandiseGroupIdAndName = merchandiseGroupIdAndName;
    }

    public BigDecimal getItemsSold()
    {
        return itemsSold;
    }

    public void setItemsSold(BigDecimal itemsSold)
    {
        this.itemsSold = itemsSold;
    }

    public BigDecimal getItemsReceived()
    {
        return itemsReceived;
    }

    public void setItemsReceived(BigDecimal itemsReceived)
    {
        this.itemsReceived = itemsReceived;
    }

    public BigDecimal getIbStorageCount()
    {
        return ibStorageCount;
    }

    public void setIbStorageCount(BigDecimal ibStorageCount)
    {
        this.ibStorageCount = ibStorageCount;
    }

    public BigDecimal getUbStorageCount()
    {
        return ubStorageCount;
    }

    public void setUbStorageCount(BigDecimal ubStorageCount)
    {
        this.ubStorageCount = ubStorageCount;
    }

    public BigDecimal getNetSales()
    {
        return netSales;
    }

    public void setNetSales(BigDecimal netSales)
    {
        this.netSales = netSales;
    }

    public BigDecimal getGrossSales()
    {
        return grossSales;
    }

    public void setGrossSales(BigDecimal grossSales)
    {
        this.grossSales = grossSales;
    }

    public BigDecimal getNetCost()
    {
        return netCost;
    }

    public void setNetCost(BigDecimal netCost)
    {
        this.netCost = netCost;
    }

    public BigDecimal getIncome()
    {
        return income;
    }

    public void setIncome(BigDecimal income)
    {
        this.income = income;
    }

    public BigDecimal getIncomePercentage()
    {
        return incomePercentage;
    }

    public void setIncomePercentage(BigDecimal incomePercentage)
    {
        this.incomePercentage = incomePercentage;
    }

    public BigDecimal getStorageTurnover()
    {
        return storageTurnover;
    }

    public void setStorageTurnover(BigDecimal storageTurnover)
    {
        this.storageTurnover = storageTurnover;
    }

    public BigDecimal getAmountInStorage()
    {
        return amountInStorage;
    }

    public void setAmountInStorage(BigDecimal amountInStorage)
    {
        this.amountInStorage = amountInStorage;
    }

    public BigDecimal getAverageOnStorage()
    {
        return averageOnStorage;
    }

    public void setAverageOnStorage(BigDecimal averageOnStorage)
    {
        this.averageOnStorage = averageOnStorage;
    }

    public BigDecimal getItemCountChange()
    {
        return itemCountChange;
    }

    public void setItemCountChange(BigDecimal itemCountChange)
    {
        this.itemCountChange = itemCountChange;
    }

    public String getMerchandiseAccountCode()
    {
        return merchandiseAccountCode;
    }

    public void setMerchandiseAccountCode(String merchandiseAccountCode)
    {
        this.merchandiseAccountCode = merchandiseAccountCode;
    }
}
