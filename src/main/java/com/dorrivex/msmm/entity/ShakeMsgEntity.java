/*
 * Holds the result of one shake: the win value, the remaining count, the prize type and the prize
 * details.
 */
package com.dorrivex.msmm.entity;

public class ShakeMsgEntity {

    public int win;
    public String leaveNum;
    public Prizeinfo prizeinfo;
    public int prizetype;

    /**
     * This class is inner and not static, so each Prizeinfo needs an enclosing ShakeMsgEntity
     * instance.
     */
    public class Prizeinfo {

        public String id;
        public String name;
        public String condition;
        public String time;
        public String vmoney;
        public String endtime;
        public String starttime;
        public String type;
        public String content;
    }
}
