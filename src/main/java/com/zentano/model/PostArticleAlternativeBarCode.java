package com.zentano.model;

/**
 * The PostArticleAlternativeBarCode part of the Ongoing WMS order and article models.
 */
public class PostArticleAlternativeBarCode {

}
