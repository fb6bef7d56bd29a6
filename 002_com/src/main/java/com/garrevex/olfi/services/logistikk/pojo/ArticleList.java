package com.garrevex.olfi.services.logistikk.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The article master data sent to the logistics partner.
 */
public class ArticleList {
    private List<Article> articleList = new ArrayList<Article>();

    public List<Article> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<Article> articleList) {
        this.articleList = articleList;
    }
}
