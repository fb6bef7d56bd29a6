package com.garrevex.olfi.modules.newsfeed;

public interface NewsTarget {
    public String getId();
    public String getTitle();
}
