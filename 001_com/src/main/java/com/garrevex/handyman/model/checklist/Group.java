package com.garrevex.handyman.model.checklist;

public class Group {

}
