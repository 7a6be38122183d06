/*
 * Holds a category tree one level deep: a category with child entries, each having its own icon
 * picture id and url.
 */
package com.dorrivex.msmm.bean;

import java.io.Serializable;
import java.util.List;

public class GoodTypeBean_New implements Serializable{

    public int cid;
    public String category_name;
    /**
     * Child entries carry their own cid and do not link back to the parent.
     */
    public List<ChildBean> child;

    public static class ChildBean implements Serializable {

        public int cid;
        public String category_name;
        public IconPictureBean iconPicture;

        public static class IconPictureBean implements Serializable {

            public int picture_id;
            /**
             * Stored as given; no base prefix is added.
             */
            public String url;
        }
    }
}
