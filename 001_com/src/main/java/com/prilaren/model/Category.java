package com.prilaren.model;

public class Category {

}
