package com.zentano.model;

public class OrderStatus {

}
