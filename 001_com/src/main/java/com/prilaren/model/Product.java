package com.prilaren.model;

public class Product {

}
