// Stand-in for EaseIMKit (ease-im-kit 3.9.2 and the app's fork of it), which needs the real Hyphenate SDK: only what the app calls.
package com.hyphenate.easeui.domain;

public class EaseUser {
    private String username;
    private String nickname;
    private String initialLetter;
    private String avatar;
    private String email;
    private String birth;
    private int gender;
    private String sign;
    private String ext;
    private long lastModifyTimestamp = System.currentTimeMillis();

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public long getLastModifyTimestamp() {
        return lastModifyTimestamp;
    }
}
