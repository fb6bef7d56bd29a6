package com.zentano.model;

public class ArticleItemStatus {

}
