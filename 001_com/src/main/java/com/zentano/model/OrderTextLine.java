package com.zentano.model;

public class OrderTextLine {

}
