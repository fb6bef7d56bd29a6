package com.garrevex.handyman.wrapper.ADODB.impl;

public class ConnectionEventsHandlerImpl {

}
