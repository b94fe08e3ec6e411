/*
 * Keeps one User for the process, loading it lazily from the user_info preferences, where it is
 * stored as Gson JSON under the key user.
 */
package com.ralvirel.app.cache;

import com.google.gson.Gson;
import com.ralvirel.app.act.CustomApplication;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.model.User;

import java.util.Map;

/**
 * 获取用户信息行为管理类 the userSessionManager
 */
public class UserSession {
    private static UserSession instance;
    private static User user;
    private UserSession() {
    }

    public synchronized static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
            user = new User();
        }
        return instance;
    }

    //获取用户信息
    public User getUser() {
        // Storage is reread only while no session id is held; if nothing is stored, the blank User
        // is returned and the next call tries again.
        if (user.sessionId == null) {
            Map data = SpUtils.readAll(CustomApplication.getInstance(), "user_info");
            Gson gson = new Gson();
            String userStr = (String) data.get("user");
            if (userStr != null) {
                user = gson.fromJson(userStr, User.class);
            }
        }
        return user;
    }

    //是否已登录
    public boolean isLoggedIn() {
        Map data = SpUtils.readAll(CustomApplication.getInstance(), "user_info");
        // Reads storage on each call: a token key must exist, and its value as text must not be
        // empty.
        return data.containsKey("token") && !data.get("token").toString().isEmpty();
    }

    //刷新用户信息
    public void refreshUser() {
        // Reloads only when the held user has no session id.
        getUser();
    }
}
