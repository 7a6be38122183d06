package com.dorrivex.msmm.entity;

public class TopEntity{

    /**
     * time : 活动时间
     * memid : 用户ID
     * id : 排行ID
     * nickname : 用户呢称
     * headpic : 用户头像
     * level : 排行等级
     * medal : 勋章值
     * rank : 称谓
     * real_score : 积分
     * sex : 性别
     */
    public String time;
    public String memid;
    public String id;
    public String nickname;
    public String headpic;
    public int level;
    public int medal;
    public String rank;
    public String real_score;
    public int sex;

    /**
     * Joins the relative headpic path onto the base address.
     */
    public String getHeadpic() {
        return "http://www.app-host.example/app" + headpic;
    }

    /**
     * Only 1 and 2 map to a sex. 0 and every other value show 保密.
     */
    public String getSex(){
    	String sex = "保密";
    	switch (this.sex) {
		case 1:
			sex = "男";
			break;
		case 2:
			sex = "女";
			break;
		default:
			break;
		}
    	return sex;
    }
    
}
