package com.prilaren.model;

public class AssignmentNote {

}
