/*
 * Holds one search hit with its type, id and title. getHeadpic puts the host prefix before the
 * relative picture path.
 */
package com.dorrivex.msmm.entity;

import java.io.Serializable;

public class SearchResultEntity implements Serializable {

    public String type;
    public String id;
    public String title;
    public String headpic;


    public String getHeadpic() {
        return "http://www.app-host.example/app" + headpic;
    }

}
