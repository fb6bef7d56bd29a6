package com.velreza.utils;

public class DateFormatter {

}
