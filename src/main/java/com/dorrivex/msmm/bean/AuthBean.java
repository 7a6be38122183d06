/*
 * Holds a member's job authentication data, and returns certificate paths as full addresses built
 * from HttpContant.getNewImgUrl().
 */
package com.dorrivex.msmm.bean;

import com.dorrivex.msmm.callback.contant.HttpContant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuthBean implements Serializable {

    public String memid;
    public String job_id;
    public String job_name;
    public String institution;
    public String exp;
    public List<String> certificate;
    public List<String> skills;

    /**
     * Builds a fresh list on each call, so changes to the result never touch the certificate
     * field. A null or empty certificate gives an empty list. For example, ["a.png","b.png"]
     * becomes the prefix plus "a.png" and the prefix plus "b.png", in the same order.
     */
    public ArrayList<String> getCertificate() {
        ArrayList<String> cetificates = new ArrayList<>();
        if(certificate!=null&&certificate.size()>0){
            for (int i = 0; i < certificate.size(); i++) {
                cetificates.add(HttpContant.getNewImgUrl()+certificate.get(i));
            }
        }
        return  cetificates;
    }
}
