package com.garrevex.handyman.dao;

public interface Dao {

}
