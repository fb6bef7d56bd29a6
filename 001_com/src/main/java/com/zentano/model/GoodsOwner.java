package com.zentano.model;

public class GoodsOwner {

}
