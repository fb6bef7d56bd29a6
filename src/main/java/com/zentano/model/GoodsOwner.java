package com.zentano.model;

/**
 * The GoodsOwner part of the Ongoing WMS order and article models.
 */
public class GoodsOwner {

}
