package com.garrevex.olfi.modules.newsfeed;

import java.util.Date;

public interface News {
    public Date getNewsHistoryDate();
    public NewsTarget getTarget();
    public String getNewsHistoryTitle();
    public String getNewsHistoryDetails();
}
