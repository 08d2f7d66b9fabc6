/*
 * Parsed profile response, with the user's fields nested in UserData.
 */
package com.landevik.wenjin.entity;

/**
 * ownInformation/getOwnData 的应答，data 是用户资料。
 */
public class UserInfoBean {
    private String code;
    private UserData data;

    public String getCode() {
        return code;
    }

    public UserData getData() {
        return data;
    }

    /**
     * Static nested class, so it is created without an outer UserInfoBean. Its four fields have no
     * setters, and any field missing from the response stays null.
     */
    public static class UserData {
        private String nickName;
        private String headPortrait;
        private String contactsPhone;
        private String contactsMail;

        public String getNickName() {
            return nickName;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getContactsPhone() {
            return contactsPhone;
        }

        public String getContactsMail() {
            return contactsMail;
        }
    }
}
