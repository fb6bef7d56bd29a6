package com.prilaren.model;

public class Customer {

}
