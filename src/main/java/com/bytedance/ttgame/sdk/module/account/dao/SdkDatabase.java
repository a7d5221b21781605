/*
 * Exposes one DAO per table (request cloud, user info, fusion user info) as abstract getters that
 * Room's generated subclass implements.
 */
package com.bytedance.ttgame.sdk.module.account.dao;

import android.arch.persistence.room.RoomDatabase;

import sdk.main.FusionUserInfoDao;
import sdk.main.RequestCloudDao;
import sdk.main.UserInfoDao;

/**
 * The SDK's local database; SdkDatabase_Impl holds its schema.
 */
public abstract class SdkDatabase extends RoomDatabase {
    public abstract RequestCloudDao getRequestCloudDao();

    public abstract UserInfoDao getUserInfoDao();

    public abstract FusionUserInfoDao getFusionUserInfoDao();
}
