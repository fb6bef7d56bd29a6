package com.prilaren.model;

public class AssignmentQualityControl {

}
