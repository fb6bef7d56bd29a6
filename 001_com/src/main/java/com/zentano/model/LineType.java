package com.zentano.model;

public class LineType {

}
