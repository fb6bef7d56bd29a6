package com.zentano.model;

public class Consignee {

}
