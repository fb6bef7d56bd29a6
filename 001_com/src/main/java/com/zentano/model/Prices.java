package com.zentano.model;

public class Prices {

}
