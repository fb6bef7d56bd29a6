package com.garrevex.handyman.model.checklist;

/**
 * A check of a Handyman checklist.
 */
public class Check {

}
