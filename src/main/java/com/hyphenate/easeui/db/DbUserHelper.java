/*
 * Caches chat user profiles as Gson JSON strings in a private SharedPreferences file, keyed by
 * username. The single instance opens the file through prefs(), so init is optional.
 */
package com.hyphenate.easeui.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * 聊天用户资料的本地缓存（按环信ID保存 EaseUser）
 */
public class DbUserHelper {

    private static final DbUserHelper mInstance = new DbUserHelper();
    private final Gson gson = new Gson();
    private SharedPreferences prefs;

    private DbUserHelper() {
    }

    public static DbUserHelper getInstance() {
        return mInstance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("ease_user_cache", Context.MODE_PRIVATE);
    }

    private SharedPreferences prefs() {
        // Falls back to the application context, so calls made before init still work.
        if (prefs == null) init(Utils.getApp());
        return prefs;
    }

    public boolean isExUser(String userId) {
        return userId != null && prefs().contains(userId);
    }

    public EaseUser queryUserByUserIdFromEaseUser(String userId) {
        // A null ID and a missing key both give null instead of an EaseUser.
        String json = userId == null ? null : prefs().getString(userId, null);
        return json == null ? null : gson.fromJson(json, EaseUser.class);
    }

    public void insertUser(EaseUser user) {
        // Writing the same username again replaces the earlier JSON. apply() writes to disk
        // asynchronously.
        prefs().edit().putString(user.getUsername(), gson.toJson(user)).apply();
    }

    public void updateUser(EaseUser user) {
        insertUser(user);
    }
}
