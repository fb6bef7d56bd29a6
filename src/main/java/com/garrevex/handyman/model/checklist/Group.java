package com.garrevex.handyman.model.checklist;

/**
 * A group of checks of a Handyman checklist.
 */
public class Group {

}
