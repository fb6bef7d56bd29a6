/*
 * Plain bean that groups a list of Article objects with the sender's company name, organization
 * number and format version; all three text fields start null.
 */
package com.garrevex.olfi.services.logistikk.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The article master data sent to the logistics partner, with the sending company and the format version.
 */
public class ArticleList {
    private String companyName;
    private String organizationnbr;
    private String version;
    /**
     * Starts as an empty list, so articles can be added through getArticleList without a setter
     * call; the getter hands out this same list, and setArticleList replaces it with whatever is
     * passed, null included.
     */
    private List<Article> articleList = new ArrayList<Article>();

    public List<Article> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<Article> articleList) {
        this.articleList = articleList;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getOrganizationnbr() {
        return organizationnbr;
    }

    public void setOrganizationnbr(String organizationnbr) {
        this.organizationnbr = organizationnbr;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
