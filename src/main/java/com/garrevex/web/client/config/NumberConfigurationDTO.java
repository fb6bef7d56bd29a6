/*
 * Describes a numbering configuration by master id and name, with start, next and end values; id
 * and name are read-only here.
 */
package com.garrevex.web.client.config;

public class NumberConfigurationDTO extends BaseDTO {
    private int configMasterId;
    private String configName;
    /**
     * endValue is long while nextValue and startValue are int, so an end above 2147483647 lies
     * beyond nextValue's range; nothing here checks start, next and end against each other.
     */
    private long endValue;
    private int nextValue;
    private int startValue;

    public int getConfigMasterId() {
        return configMasterId;
    }

    public String getConfigName() {
        return configName;
    }

    public long getEndValue() {
        return endValue;
    }

    public void setEndValue(long endValue) {
        this.endValue = endValue;
    }

    public int getNextValue() {
        return nextValue;
    }

    public void setNextValue(int nextValue) {
        this.nextValue = nextValue;
    }

    public void setStartValue(int startValue) {
        this.startValue = startValue;
    }

}
