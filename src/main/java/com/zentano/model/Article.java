package com.zentano.model;

/**
 * The article of an order line as Ongoing WMS gives it.
 */
public class Article {

    /**
     * Gson fills this from the JSON key of the same name. There is no setter.
     */
    private String articleNumber;

    public String getArticleNumber() {
        return articleNumber;
    }
}
