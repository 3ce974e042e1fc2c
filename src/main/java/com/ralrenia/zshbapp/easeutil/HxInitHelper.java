/*
 * Singleton that wires the app into EaseUI and supplies user profiles for chat screens. init
 * registers the chat presenter, notification settings and a user provider, opens the local user
 * database and starts a background thread running FetchUserRunnable. The user provider answers
 * from SharedPreferences for the logged-in account and from the database cache for everyone else,
 * queueing IDs on FetchUserInfoList when a record is missing or older than five minutes. Blacklist
 * add and remove calls run asynchronously, and their results are ignored.
 */
package com.ralrenia.zshbapp.easeutil;

import android.content.Context;
import android.util.Log;

import com.valtabex.android.common.utils.SPUtils;
import com.ralrenia.zshbapp.MyAppApplication;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.db.DbUserHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.provider.EaseSettingsProvider;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;

public class HxInitHelper {

    private static HxInitHelper mInstance;

    private HxInitHelper(){}

    /**
     * Lazily creates the single instance, checking again inside the lock so two racing callers
     * don't both construct it.
     */
    public static HxInitHelper getInstance(){
        if (mInstance == null){
            synchronized (HxInitHelper.class) {
                if (mInstance == null) {
                    mInstance = new HxInitHelper();
                }
            }
        }
        return mInstance;
    }

    private FetchUserInfoList fetchUserInfoList;
    private DbUserHelper dbUserHelper;
    private FetchUserRunnable fetchUserRunnable;
    private Thread fetchUserTread;

    public void addBlack(String user){
        EMClient.getInstance().contactManager().asyncAddUserToBlackList(user, true, new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }

    public void deleteBlack(String user){
        EMClient.getInstance().contactManager().asyncRemoveUserFromBlackList(user, new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }

    /**
     * getUserInfo uses dbUserHelper and fetchUserInfoList, both assigned here, so profile lookups
     * need init to have run. Each call starts a new fetch thread.
     */
    public void init(Context context) {
        initEaseUI(context);
        initSql(context);
        fetchUserInfoList = FetchUserInfoList.getInstance();
        fetchUserRunnable = new FetchUserRunnable();
        fetchUserTread = new Thread(fetchUserRunnable);
        fetchUserTread.start();

    }

    private void initSql(Context context) {
        dbUserHelper = DbUserHelper.getInstance();
        dbUserHelper.init(context);
    }

    private void initEaseUI(Context context) {
        EaseIM.getInstance().addChatPresenter(ChatPresenter.getInstance());
        EaseIM.getInstance()
                .setSettingsProvider(new EaseSettingsProvider() {

                    // Notifications, sound and speaker are allowed for every message; only
                    // vibration is off.
                    @Override
                    public boolean isMsgNotifyAllowed(EMMessage message) {
                        return true;
                    }

                    @Override
                    public boolean isMsgSoundAllowed(EMMessage message) {
                        return true;
                    }

                    @Override
                    public boolean isMsgVibrateAllowed(EMMessage message) {
                        return false;
                    }

                    @Override
                    public boolean isSpeakerOpened() {
                        return true;
                    }
                })
                .setUserProvider(new EaseUserProfileProvider() {
                    @Override
                    public EaseUser getUser(String username) {
                        Log.e("username=", username);
                        return getUserInfo(username);
                    }
                });
    }

    /**
     * Returns null for an ID not yet in the database; the fetch is only queued, so the profile
     * appears on a later lookup. uid must be non-null because equals is called on it.
     */
    private EaseUser getUserInfo(String uid) {
        // The current user's avatar and nickname come from SharedPreferences keys "user_icon" and
        // "nick_name", with "" when unset, and this user is never looked up in the database.
        if(uid.equals(EMClient.getInstance().getCurrentUser())){
            EaseUser easeUser = new EaseUser();
            easeUser.setAvatar(SPUtils.get(MyAppApplication.instance, "user_icon", "").toString());
            easeUser.setNickname(SPUtils.get(MyAppApplication.instance, "nick_name", "").toString());
            return easeUser;
        }
        EaseUser easeUser = null;

        if (!dbUserHelper.isExUser(uid)) {
            fetchUserInfoList.addUserId(uid);
        } else {
            easeUser = dbUserHelper.queryUserByUserIdFromEaseUser(uid);
            // The limit is 1000 * 60 * 5 = 300000 ms; a record modified six minutes ago (360000
            // ms) is queued for refresh, but the cached copy is still returned now.
            if (System.currentTimeMillis() - easeUser.getLastModifyTimestamp() > 1000 * 60 * 5) {
                fetchUserInfoList.addUserId(uid);
            }
        }
        return easeUser;


    }
}
