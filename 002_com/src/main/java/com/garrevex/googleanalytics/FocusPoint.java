package com.garrevex.googleanalytics;

public class FocusPoint {

}
