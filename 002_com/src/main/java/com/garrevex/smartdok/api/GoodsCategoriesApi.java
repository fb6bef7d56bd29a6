package com.garrevex.smartdok.api;

public class GoodsCategoriesApi {

}
