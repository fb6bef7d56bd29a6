package com.zentano.model;

/**
 * The ArticleItemStatus part of the Ongoing WMS order and article models.
 */
public class ArticleItemStatus {

}
