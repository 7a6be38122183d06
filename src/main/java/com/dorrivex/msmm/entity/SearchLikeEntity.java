/*
 * Holds one search suggestion as an id and its context text.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;

public class SearchLikeEntity implements Serializable {

    public String id;
    public String context;
}
