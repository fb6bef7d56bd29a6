package com.prilaren.model;

public class AssignmentType {

}
