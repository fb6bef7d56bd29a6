package com.prilaren.model;

public class Employee {

}
