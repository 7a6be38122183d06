/*
 * Serializable friend entry with an optional authentication reward. RewardMessage is an inner,
 * non-static class, so each instance keeps a reference to an enclosing FriendMessage, and both
 * classes are serializable.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;

public class FriendMessage implements Serializable {



        public String memid;
        public String nickname;
        public String headpic;
        public String level;
        public boolean seller_auth;
         public RewardMessage auth_reward;

    /**
     * Puts a fixed image host in front of the stored relative avatar path.
     */
    public String getHeadpic() {
        return "http://images.example/app"+headpic;
    }

    public class RewardMessage implements Serializable {
            public String prize_id;
            public String prize_name;
            public String prize_amount;
            public String prize_message;
            public int status;
            /**
             * Quotes prize_id and prize_message but prints prize_name and prize_amount unquoted.
             */
            @Override
            public String toString() {
                return "RewardMessage{" +
                        "prize_id='" + prize_id + '\'' +
                        ", prize_name=" + prize_name +
                        ", prize_amount=" + prize_amount +
                        ", prize_message='" + prize_message + '\'' +
                        ", status=" + status +
                        '}';
            }

    }

    /**
     * Logs the raw headpic, not the prefixed URL. auth_reward is embedded through
     * RewardMessage.toString, and prints null when absent.
     */
    @Override
    public String toString() {
        return "FriendMessage{" +
                "memid='" + memid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", headpic='" + headpic + '\'' +
                ", level=" + level +
                ", seller_auth=" + seller_auth +
                ", auth_reward=" + auth_reward +
                '}';
    }
}
