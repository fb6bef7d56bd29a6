package com.garrevex.handyman.jacozoom.ADODB.impl;

public class RecordsetEventsHandlerImpl {

}
