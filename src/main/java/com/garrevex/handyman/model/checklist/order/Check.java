package com.garrevex.handyman.model.checklist.order;

/**
 * A check of the checklist of a Handyman order.
 */
public class Check {

}
