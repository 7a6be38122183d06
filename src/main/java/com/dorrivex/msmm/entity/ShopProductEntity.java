/*
 * Holds a product's name, image, current price and old price, all filled in through its single
 * constructor.
 */
package com.dorrivex.msmm.entity;

public class ShopProductEntity {

	public String proName;
	public String proImg;
	public String proPrice;
	public String oldPrce;
	
	public ShopProductEntity(String proName, String proImg, String proPrice,
			String oldPrce) {
		this.proName = proName;
		this.proImg = proImg;
		this.proPrice = proPrice;
		this.oldPrce = oldPrce;
	}
	
}
