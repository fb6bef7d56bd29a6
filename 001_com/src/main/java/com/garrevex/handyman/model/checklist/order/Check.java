package com.garrevex.handyman.model.checklist.order;

public class Check {

}
