package com.prilaren.model;

public class Attachment {

}
