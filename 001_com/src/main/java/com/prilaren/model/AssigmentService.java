package com.prilaren.model;

/**
 * A service (hour) line of an assignment in PrilaRen.
 */
public class AssigmentService {

}
