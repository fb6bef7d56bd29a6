/*
 * Data holder for one item in a series count, holding three strings: merchandiseId, seriesNo and
 * merchandiseType. The no-argument constructor leaves all three null for the setters to fill. The
 * three-argument constructor takes them in the order id, seriesNo, type, so swapping the arguments
 * silently swaps the fields.
 */
package com.garrevex.olfi.modules.varer.varetelling.series;

public class SeriesCountingItem {

    private String merchandiseId;
    private String seriesNo;
    private String merchandiseType;

    public SeriesCountingItem() {}

    public SeriesCountingItem(String merchandiseId, String seriesNo, String merchandiseType){
        this.merchandiseId = merchandiseId;
        this.seriesNo = seriesNo;
        this.merchandiseType = merchandiseType;
    }

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public String getSeriesNo() {
        return seriesNo;
    }

    public void setSeriesNo(String seriesNo) {
        this.seriesNo = seriesNo;
    }

    public String getMerchandiseType() {
        return merchandiseType;
    }

    public void setMerchandiseType(String merchandiseType) {
        this.merchandiseType = merchandiseType;
    }
}
