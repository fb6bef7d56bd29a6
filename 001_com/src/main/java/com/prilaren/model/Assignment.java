package com.prilaren.model;

public class Assignment {

}
