/*
 * Merchant profile with verification fields and a completion percentage that drives a reward
 * label.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class MerChantEntity {

    public String id;
    public String memid;
    public String name;
    public String phone;
    public String headpic;
    public String license;
    public int check;
    public String staff;
    public String contact;
    public String idcard;
    public String address;
    public int finish_percent;//任务完成百分比
    public ArrayList<PicEntity> pic;
    public ArrayList<FinishPrizes> finish_prizes;



    /**
     * Inner, non-static class, so each instance needs an enclosing MerChantEntity.
     */
    public class FinishPrizes{//完成百分比的花豆
        public int percent;//:"完成百分比",
        public String sliver;//:"获得花豆"

    }

    public String getHeadpic() {
        return "http://images.example/app"+headpic;
    }

    /**
     * Maps finish_percent to a bean reward: 0 to 29 gives empty text, 30 to 49 gives 30, 50 to 99
     * gives 50, and exactly 100 gives 100. Negative values and values above 100 fall through to
     * empty text. For example, 45 yields 奖励30花豆.
     */
    public String getFinishPrizes() {
        if(finish_percent>=0&&finish_percent<30){
            return "";
        }else if(finish_percent>=30&&finish_percent<50){
            return "奖励30花豆";
        }else if(finish_percent>=50&&finish_percent<100){
            return "奖励50花豆";
        }else if(finish_percent==100){
            return "奖励100花豆";
        }
        return "";
    }
}
