package com.garrevex.handyman.model;

public class KB_Value {

}
