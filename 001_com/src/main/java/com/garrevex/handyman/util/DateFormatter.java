package com.garrevex.handyman.util;

public class DateFormatter {

}
