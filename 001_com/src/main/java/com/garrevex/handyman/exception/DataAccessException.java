package com.garrevex.handyman.exception;

public class DataAccessException {

}
