/*
 * Holds the user's profile as a serializable bean. Login state comes only from a non-empty id, and
 * getRole falls back on that state when the server sent no role. copy overwrites every field from
 * another instance in place. equals and hashCode both cover all thirteen fields, and they rely on
 * DeliveryAddress's own value equality for the nested address.
 */
package com.module.common.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {

    /**
     * The resolved access level; getRole returns one of these even when the stored role field is
     * null.
     */
    public enum Role {
        //未登录
        NOT_LODDEG_IN,
        //普通用户(非会员)
        NORMAL,
        //标准会员
        MEMBER_STANDARD,
        //钻石会员
        MEMBER_DIAMOND
    }

    /**
     * Has no setter; within this class only copy changes it, and whether it is empty decides
     * isLoggedIn.
     */
    private String id;
    private String nickname;
    private String mobile;
    private String accountName;
    private String headimgurl;
    private String inviteCode;
    //是否已提交认证 0否 1是
    private int isAuthentication;
    //认证审核 0审核中 1通过 2驳回
    private int isPassAuthentication;
    private String rejectReason;
    //"1" 已开通连连账户
    private String openAccount;
    /**
     * Null when the server sent no role; read it through getRole rather than directly to get the
     * fallback.
     */
    private Role role;
    private String roleName;
    private DeliveryAddress deliveryAddress;

    /**
     * Null and the empty string both count as logged out, since TextUtils.isEmpty treats them
     * alike.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(id);
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public int getIsPassAuthentication() {
        return isPassAuthentication;
    }

    public void setIsPassAuthentication(int isPassAuthentication) {
        this.isPassAuthentication = isPassAuthentication;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getOpenAccount() {
        return openAccount;
    }

    //未返回角色时：登录了即普通用户，否则未登录
    public Role getRole() {
        // An explicit role always wins, even NOT_LODDEG_IN on a user that has an id.
        if (role != null) {
            return role;
        }
        return isLoggedIn() ? Role.NORMAL : Role.NOT_LODDEG_IN;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public DeliveryAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(DeliveryAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    /**
     * Copies field by field instead of replacing the object, so holders of this instance see the
     * new values. deliveryAddress is assigned by reference, so both objects then share one address
     * and edits through either affect both. info must be non-null.
     */
    public void copy(UserInfo info) {
        id = info.id;
        nickname = info.nickname;
        mobile = info.mobile;
        accountName = info.accountName;
        headimgurl = info.headimgurl;
        inviteCode = info.inviteCode;
        isAuthentication = info.isAuthentication;
        isPassAuthentication = info.isPassAuthentication;
        rejectReason = info.rejectReason;
        openAccount = info.openAccount;
        role = info.role;
        roleName = info.roleName;
        deliveryAddress = info.deliveryAddress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserInfo)) {
            return false;
        }
        UserInfo u = (UserInfo) o;
        // Compares the raw role field, not getRole(), so a null role and an explicit NORMAL differ
        // even when getRole returns NORMAL for both. Enum identity makes == enough here.
        return isAuthentication == u.isAuthentication && isPassAuthentication == u.isPassAuthentication
                && Objects.equals(id, u.id) && Objects.equals(nickname, u.nickname) && Objects.equals(mobile, u.mobile)
                && Objects.equals(accountName, u.accountName) && Objects.equals(headimgurl, u.headimgurl)
                && Objects.equals(inviteCode, u.inviteCode) && Objects.equals(rejectReason, u.rejectReason)
                && Objects.equals(openAccount, u.openAccount) && role == u.role && Objects.equals(roleName, u.roleName)
                && Objects.equals(deliveryAddress, u.deliveryAddress);
    }

    @Override
    public int hashCode() {
        // Hashes the same thirteen fields that equals compares, which keeps the two consistent.
        // Changing a field through a setter changes the hash, so an instance already used as a
        // HashSet element or map key may no longer be found.
        return Objects.hash(id, nickname, mobile, accountName, headimgurl, inviteCode, isAuthentication,
                isPassAuthentication, rejectReason, openAccount, role, roleName, deliveryAddress);
    }

    /**
     * 收货地址
     */
    public static class DeliveryAddress implements Serializable {
        private String name;
        private String mobile;
        private String city;
        private String address;
        //地区编码
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DeliveryAddress)) {
                return false;
            }
            DeliveryAddress d = (DeliveryAddress) o;
            // Two addresses are equal only when all five strings match, with a null matching only
            // a null; UserInfo.equals relies on this for its address check.
            return Objects.equals(name, d.name) && Objects.equals(mobile, d.mobile) && Objects.equals(city, d.city)
                    && Objects.equals(address, d.address) && Objects.equals(code, d.code);
        }

        @Override
        public int hashCode() {
            // Matches equals field for field, so equal addresses give UserInfo.hashCode the same
            // input.
            return Objects.hash(name, mobile, city, address, code);
        }
    }
}
