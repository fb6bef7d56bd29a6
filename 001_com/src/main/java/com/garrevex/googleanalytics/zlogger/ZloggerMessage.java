package com.garrevex.googleanalytics.zlogger;

public class ZloggerMessage {

}
