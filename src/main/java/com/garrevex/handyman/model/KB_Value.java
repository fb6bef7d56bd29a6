package com.garrevex.handyman.model;

/**
 * A value of a Handyman order code (KB).
 */
public class KB_Value {

}
