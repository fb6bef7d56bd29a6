package com.garrevex.handyman.wrapper;

public class HandymanConnection {

}
