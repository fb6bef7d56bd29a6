package com.zentano.model;

public class CustomsInfo {

}
