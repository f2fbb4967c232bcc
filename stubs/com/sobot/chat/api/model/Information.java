// Stand-in for the Sobot customer-service SDK 2.x (not served here): only the members this app calls.
package com.sobot.chat.api.model;

/**
 * In this stub the setters only store their values, and the SDK's getters are absent.
 */
public class Information {

    private String appkey;
    private String uid;
    private String tel;
    private String uname;
    private String realname;
    private String face;
    private boolean queueFirst;
    private ConsultingContent consultingContent;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setQueueFirst(boolean queueFirst) {
        this.queueFirst = queueFirst;
    }

    public void setConsultingContent(ConsultingContent consultingContent) {
        this.consultingContent = consultingContent;
    }
}
