package com.garrevex.handyman.model;

public class Store {

}
