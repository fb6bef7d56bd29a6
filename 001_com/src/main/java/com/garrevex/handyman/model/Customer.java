package com.garrevex.handyman.model;

public class Customer {

}
