// Stand-in for the Sobot customer-service SDK 2.x (not served here): only the members this app calls.
package com.sobot.chat.api.model;

/**
 * In this stub the setters only store their values, and the SDK's getters are absent.
 */
public class ConsultingContent {

    private String sobotGoodsTitle;
    private String sobotGoodsImgUrl;
    private String sobotGoodsFromUrl;
    private String sobotGoodsDescribe;
    private String sobotGoodsLable;
    private boolean autoSend;

    public void setSobotGoodsTitle(String sobotGoodsTitle) {
        this.sobotGoodsTitle = sobotGoodsTitle;
    }

    public void setSobotGoodsImgUrl(String sobotGoodsImgUrl) {
        this.sobotGoodsImgUrl = sobotGoodsImgUrl;
    }

    public void setSobotGoodsFromUrl(String sobotGoodsFromUrl) {
        this.sobotGoodsFromUrl = sobotGoodsFromUrl;
    }

    public void setSobotGoodsDescribe(String sobotGoodsDescribe) {
        this.sobotGoodsDescribe = sobotGoodsDescribe;
    }

    public void setSobotGoodsLable(String sobotGoodsLable) {
        this.sobotGoodsLable = sobotGoodsLable;
    }

    public void setAutoSend(boolean autoSend) {
        this.autoSend = autoSend;
    }
}
