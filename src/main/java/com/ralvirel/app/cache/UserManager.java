/*
 * Holds the signed-in user and VIP info in memory for the whole process as a lazily created
 * singleton; nothing is persisted, so both reset when the process restarts.
 */
package com.ralvirel.app.cache;

import com.ralvirel.app.model.User;
import com.ralvirel.app.model.VipInfo;

/**
 * In-memory user and VIP state of this run; both are null until set.
 */
public class UserManager {
    private static UserManager instance;
    private User user;
    private VipInfo vipInfo;

    private UserManager() {
    }

    /**
     * synchronized so two threads racing on first use get one instance.
     */
    public synchronized static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }
}
