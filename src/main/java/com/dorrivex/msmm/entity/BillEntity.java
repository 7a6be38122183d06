/*
 * Groups usage records under one month and year, both kept as strings.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class BillEntity {
    public String month;
    public String year;
    public ArrayList<MiyinUseEntity> list;
}
