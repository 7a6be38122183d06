package com.dorrivex.msmm.bean;

public class RecordVideoBean {

    /**
     * count : 0
     * fid : null
     * framerate : 30.0FPS
     * height : 640
     * id : 1271
     * imgcount : 1
     * length : null
     * size : 1655933
     * time : 1480400994
     * title : abc.mp4
     * user_id : 453
     * valid : 1
     * width : 640
     */

    public String id;
    /**
     * Only id, videoUrl and imgUrl are kept from the sample's many keys, and toString leaves id
     * out.
     */
    public String videoUrl; //  orgurl;video
    public String imgUrl;  //  imgurls;img

    @Override
    public String toString() {
        return "RecordVideoBean{" +
                "videoUrl='" + videoUrl + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }

}
