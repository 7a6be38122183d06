/*
 * Holds a member's sign-in state: continuedSignNum, reSignNum, silver, the silverEnable flag and
 * the list of sign dates. getHeadpic builds the avatar URL with the host prefix.
 */
package com.dorrivex.msmm.entity;

import java.util.ArrayList;

public class SignEntity {

    public String id;
    public String nickname;
    public String headpic;
    public String continuedSignNum;
    public String reSignNum;
    public String silver;
    public String new_time;
    public int silverEnable;
    public ArrayList<SignDate> list;

    public String getHeadpic() {
        return "http://www.app-host.example/app" + headpic;
    }
    
}
