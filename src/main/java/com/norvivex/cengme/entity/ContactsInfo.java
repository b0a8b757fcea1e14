/*
 * Holds one address-book entry: a contact name, a phone number, an optional Bitmap and a Boolean
 * flag, all mutable through plain getters and setters.
 */
package com.norvivex.cengme.entity;

import android.graphics.Bitmap;

/**
 * 通讯录实体类
 */
public class ContactsInfo {
    String ContactsName;
    String ContactsPhone;
    Bitmap bitmap;

    /**
     * isTrue is a boxed Boolean with three states: null when never set, true or false; unboxing
     * null into a boolean throws NullPointerException.
     */
    public Boolean getIsTrue() {
        return isTrue;
    }

    public void setIsTrue(Boolean isTrue) {
        this.isTrue = isTrue;
    }

    private Boolean isTrue;//标示 0之前请求过，但是请求失败，导致数据不完整  1正确不用改变

    public ContactsInfo() {
    }

    public String getContactsPhone() {
        return ContactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        ContactsPhone = contactsPhone;
    }

    public String getContactsName() {
        return ContactsName;
    }

    public void setContactsName(String contactsName) {
        ContactsName = contactsName;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
