package com.garrevex.svea.model;

/**
 * An event in the log of a case.
 */
public class EventModel {

}
