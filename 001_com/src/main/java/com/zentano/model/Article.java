package com.zentano.model;

public class Article {

}
