package com.dorrivex.msmm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: //TODO 新商品分类
 */
public class NewGoodsTypeBean implements Serializable{

    /**
     * "cid": 12,
     "category_name": "站点蜂蜜",
     "tags": [
     {
     "tag_id": 25,
     "name": "应用场景",
     "child": [
     {
     "tags_id": 56,
     "name": "美容护肤"
     },
     {
     "tags_id": 57,
     "name": "我也不知道"
     }
     ]
     },
     {
     "tag_id": 26,
     "name": "句魅魅",
     "child": [
     {
     "tags_id": 58,
     "name": "格格不入"
     }
     ]
     }
     ]
     */

    public int cid;
    public String category_name;
    public List<TagsBean> tags;

    /**
     * A two-level tree. Each tag group carries tag_id while its children carry tags_id; the key
     * names differ and must match the JSON exactly.
     */
    public static class TagsBean implements Serializable{

        public int tag_id;
        public String name;
        public List<ChildBean> child;

        public static class ChildBean implements Serializable{

            public int tags_id;
            public String name;
        }
    }
}
