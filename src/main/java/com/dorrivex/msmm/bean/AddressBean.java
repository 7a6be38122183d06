/*
 * Holds one address record with region parts, consignee, phone, an int id and an int default flag,
 * all as public fields.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class AddressBean  implements Serializable {
	public String address;
	public String area;
	public String city;
	public String consignee;
	public int is_default;
	public String phone;
	public int addr_id;
	public String province;
}
