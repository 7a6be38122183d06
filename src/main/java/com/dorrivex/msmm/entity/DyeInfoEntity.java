/*
 * Serializable dye instructions, split into a recipe (name and proportion) and a method made of
 * images plus named text steps. The nested static classes follow that nesting, and each one is
 * serializable so the whole tree can be serialized.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;
import java.util.List;

public class DyeInfoEntity implements Serializable {

    public RecipeBean recipe;
    public MethodBean method;

    public static class RecipeBean implements Serializable {

        public String name;
        public String proportion;

    }

    public static class MethodBean implements Serializable {

        public List<String> img;
        public List<MethodBeanInner> method;

        public static class MethodBeanInner implements Serializable {

            public String name;
            public String text;

        }

    }
}
