/*
 * Holds three region ids as strings together with a short name.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;

public class CheckCityBean implements Serializable {


        public String a_id;
        public String c_id;
        public String p_id;
        public String shortname;

}
