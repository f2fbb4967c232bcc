/*
 * A member profile response whose data type is MemberInfoItem. It holds contact details, gender,
 * birthday, join time, and free and used points, all read-only through getters.
 */
package com.module.scoremall.bean;

import com.module.common.net.base.BaseResponse;

public class MemberInfoBean extends BaseResponse<MemberInfoBean.MemberInfoItem> {

    public static class MemberInfoItem {
        private String memberName;
        private String mobile;
        private String email;
        private String address;
        /**
         * Typed as Integer rather than int, so an absent gender stays null and must be checked
         * before unboxing.
         */
        private Integer gender;
        /**
         * The long fields default to 0 when absent, so a 0 cannot be told apart from a missing
         * value.
         */
        private long birthDay;
        private long createTime;
        private long pointsFree;
        private long pointsUsed;

        public String getMemberName() {
            return memberName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public Integer getGender() {
            return gender;
        }

        public long getBirthDay() {
            return birthDay;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getPointsFree() {
            return pointsFree;
        }

        public long getPointsUsed() {
            return pointsUsed;
        }
    }
}
