package com.zentano.model;

public class PostArticleAlternativeBarCode {

}
