package com.garrevex.handyman.model;

/**
 * A Handyman checklist type.
 */
public class ChecklistType {

}
