package com.prilaren.model;

/**
 * An assignment type in PrilaRen.
 */
public class AssignmentType {

}
