/*
 * run() loops without end. It waits on FetchUserInfoList for the next user ID and asks the chat
 * SDK for that one profile. On success it turns each returned profile into an EaseUser stored
 * through DbUserHelper, then posts refresh_user. A fetch starts for every taken ID without waiting
 * for earlier callbacks, and the loop ends only on interruption.
 */
package com.ralrenia.zshbapp.easeutil;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;
import com.hyphenate.easeui.db.DbUserHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Map;

/**
 * 依次拉取 FetchUserInfoList 中用户的环信资料，存入 DbUserHelper 后通知刷新
 */
public class FetchUserRunnable implements Runnable {

    @Override
    public void run() {
        try {
            while (true) {
                // Blocks here while the queue is empty. An interrupt during this wait throws and
                // ends run().
                String userId = FetchUserInfoList.getInstance().takeUserId();
                // The fetch is asynchronous, so the loop moves straight on to the next ID while
                // results arrive in the callback.
                EMClient.getInstance().userInfoManager().fetchUserInfoByUserId(new String[]{userId},
                        new EMValueCallBack<Map<String, EMUserInfo>>() {
                            @Override
                            public void onSuccess(Map<String, EMUserInfo> value) {
                                // A null or empty result skips both the save and the refresh_user
                                // post.
                                if (value == null || value.isEmpty()) {
                                    return;
                                }
                                for (EMUserInfo info : value.values()) {
                                    saveUser(info);
                                }
                                // One refresh post per result, sent after all of its profiles are
                                // saved.
                                LiveEventBus.get("refresh_user").post("");
                            }

                            @Override
                            public void onError(int error, String errorMsg) {
                            }
                        });
            }
        } catch (InterruptedException e) {
            // 线程结束
        }
    }

    /**
     * Copies the SDK profile field by field, then stores it. insertUser keys it by user ID and
     * replaces any earlier copy.
     */
    private void saveUser(EMUserInfo info) {
        EaseUser easeUser = new EaseUser();
        easeUser.setUsername(info.getUserId());
        easeUser.setNickname(info.getNickName());
        easeUser.setEmail(info.getEmail());
        easeUser.setAvatar(info.getAvatarUrl());
        easeUser.setBirth(info.getBirth());
        easeUser.setGender(info.getGender());
        easeUser.setExt(info.getExt());
        easeUser.setSign(info.getSignature());
        // Must run before insertUser, because the stored JSON is a snapshot of the object at that
        // moment.
        EaseCommonUtils.setUserInitialLetter(easeUser);
        DbUserHelper.getInstance().insertUser(easeUser);
    }
}
