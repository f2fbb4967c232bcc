/*
 * Serializable description of one media item: an int type code plus thumbnail, detail and video
 * URL strings. Because it is Serializable, it can be put into an Intent extra or a Bundle.
 */
package com.alnorix.gift37.bean;

import java.io.Serializable;

public class SrcBean implements Serializable {
    /**
     * The class gives no meaning to this code and defaults it to 0.
     */
    private int type;
    private String thumbUrl;
    private String detailUrl;
    private String video;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
