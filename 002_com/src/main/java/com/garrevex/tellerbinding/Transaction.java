package com.garrevex.tellerbinding;

public class Transaction {

}
