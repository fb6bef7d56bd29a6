package com.zentano.model;

public class OrderType {

}
