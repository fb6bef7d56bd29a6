package com.prilaren.model;

public class AssignmentProduct {

}
