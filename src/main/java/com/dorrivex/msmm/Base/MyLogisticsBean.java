/*
 * Serializable holder for one shipment: carrier name, tracking number and a list of entries, each
 * with a description and a time string.
 */
package com.dorrivex.msmm.Base;

import java.io.Serializable;
import java.util.List;

public class MyLogisticsBean implements Serializable {

    public String logistics_name;
    public String logistics_nu;
    public List<LogisticsDataBean> logistics_data;


    public static class LogisticsDataBean implements Serializable {

        public String desc;
        public String time;


    }
}
