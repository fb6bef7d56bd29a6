package com.garrevex.olfi.modules.newsfeed;

import com.garrevex.core.config.ConfigManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsHistoryManager {

    private NewsHistoryManager() {
    }

    private static class SingletonHolder {
        public final static NewsHistoryManager instance = new NewsHistoryManager();
    }

    public static NewsHistoryManager getInstance() {
        return NewsHistoryManager.SingletonHolder.instance;
    }

    private final List<NewsTarget> newsTargets = new ArrayList<>();
    private final Map<NewsTarget, List<News>> newsList = new HashMap<>();

    public boolean addNewsTarget(NewsTarget target) {
        return newsTargets.add(target);
    }

    public synchronized boolean addNews(News news) {

        List<News> get = newsList.get(news.getTarget());
        if (get == null) {
            get = new ArrayList<>();
            newsList.put(news.getTarget(), get);
        }

        return get.add(news);
    }

    public void triggerNews(NewsTarget target) {
    }

    private List<News> newNews(NewsTarget target) {
        List<News> news = newsList.get(target);
        List<News> newsToDisplay = new ArrayList<>();

        if (news != null) {
            Date dt = getLastReadDate(target);
            for (News item : news) {
                if (item.getNewsHistoryDate().after(dt)) {
                    newsToDisplay.add(item);
                }
            }
        }


        return newsToDisplay;
    }

    private Date getLastReadDate(NewsTarget target) {
        // first check for global registrations
        String globalValue = ConfigManager.getPropertyStore().getGlobalValue(target.getId(), target.getId(), "NewsHistoryManager");
        Date globalDate = parseDate(globalValue);

        // next check for private registrations
        String value = ConfigManager.getPropertyStore().getValue(true, false, target.getId(), "NewsHistoryManager");
        Date dbDate = parseDate(value);

        if (globalDate.after(dbDate)) {
            return globalDate;
        }

        return dbDate;
    }

    private static Date parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy.MM.dd").parse(date);
        } catch (Exception ex) {
            return new Date(0);
        }
    }

    private static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy.MM.dd").format(date);
    }
}
