package com.garrevex.handyman.model;

/**
 * A check of a Handyman checklist.
 */
public class Check {

}
