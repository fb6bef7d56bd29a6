package com.prilaren.model;

/**
 * A note of an assignment in PrilaRen.
 */
public class AssignmentNote {

}
