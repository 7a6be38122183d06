/*
 * Holds one goods line of an order and builds display text for it: a full picture URL and a price
 * label whose form depends on pricetype.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;

public class OrderGoodsEntity implements Serializable{

    public String id;
    public String pid;
    public String pname;
    public String ppic;
    public String psilver;
    public String time;
    public String pnum;
    public String orderid;
    public int ptype;

    // 1 means the price is in RMB, otherwise it is in 花豆
    public int pricetype;
    public String pprice;

    public String getPpic() {
        // Joins a fixed host prefix to the relative path in ppic, so a null ppic yields the prefix
        // followed by the text null.
        return "http://www.app-host.example/app" + ppic;
    }

    public String getPrice(){
        // Example: pricetype 1 and pprice "12" gives "¥ 12". Any other pricetype shows psilver,
        // not pprice, before the bean unit.
        return pricetype == 1? "¥ " + pprice : psilver + " 花豆";
    }
}
