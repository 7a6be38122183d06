/*
 * Holds three recipe pictures with the matching f1 to f3 values, a recipe text and a proportion.
 * Each picture getter puts the same fixed host prefix before its stored relative path.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;

public class RecipeInfoEntity implements Serializable{

    public String pic1;
    public String pic2;
    public String pic3;
    public String f1;
    public String f2;
    public String f3;
    public String recipe;
    public String proportion;

    /**
     * A null pic field gives the prefix followed by the text null, because string concatenation
     * does not skip null.
     */
    public String getPic1() {
        return "http://www.app-host.example/app" + pic1;
    }

    public String getPic2() {
        return "http://www.app-host.example/app" + pic2;
    }

    public String getPic3() {
        return "http://www.app-host.example/app" + pic3;
    }
}
