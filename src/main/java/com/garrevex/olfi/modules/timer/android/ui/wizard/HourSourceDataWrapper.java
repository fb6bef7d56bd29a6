package com.garrevex.olfi.modules.timer.android.ui.wizard;

import com.garrevex.hourtracking.shared.HourSourceData;

/**
 * Wrapper object to communicate the loaded HourSourceData from a user. Uses this for simple referencing between wizard pages.
 */
public class HourSourceDataWrapper {

    /**
     * Null until a page stores loaded data; readers must handle the unset case.
     */
    private HourSourceData data;

    public HourSourceData getData() {
        return data;
    }

    public void setData(HourSourceData data) {
        this.data = data;
    }
}
