/*
 * Holds one per-client hours option, whether counted hours feed an order's cost price, kept as a
 * config bean under CONFIG_ID.
 */
package com.garrevex.options.pages.controller.hours;

public class HoursSettings {
    public static final String CONFIG_ID = "hoursSettings";

    private boolean useHoursCountAsCostPrice = false;

    public boolean isUseHoursCountAsCostPrice() {
        return useHoursCountAsCostPrice;
    }

    public void setUseHoursCountAsCostPrice(boolean useHoursCountAsCostPrice) {
        this.useHoursCountAsCostPrice = useHoursCountAsCostPrice;
    }

}
