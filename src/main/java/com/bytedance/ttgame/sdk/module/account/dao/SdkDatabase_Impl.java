/*
 * Implements the Room database that holds the request_cloud, user_info and fusion_userinfo tables.
 * createOpenHelper wires a RoomOpenHelper delegate at schema version 11. The delegate creates or
 * drops the tables and relays create and open events to registered callbacks. After a migration it
 * checks each table's columns against the expected layout. The invalidation tracker watches the
 * same three tables, clearAllTables empties them in one transaction, and each DAO getter builds
 * its implementation lazily, once per database instance.
 */
package com.bytedance.ttgame.sdk.module.account.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import sdk.main.FusionUserInfoDao;
import sdk.main.FusionUserInfoDaoImpl;
import sdk.main.RequestCloudDao;
import sdk.main.RequestCloudDaoImpl;
import sdk.main.UserInfoDao;
import sdk.main.UserInfoDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class SdkDatabase_Impl extends SdkDatabase {
  /**
   * volatile lets the getters' unlocked first read see a DAO that another thread built under the
   * lock.
   */
  private volatile RequestCloudDao requestCloudDao;

  private volatile UserInfoDao userInfoDao;

  private volatile FusionUserInfoDao fusionUserInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares version 11 and the two hash strings given at the end against the
    // file on disk. The first hash is the same value createAllTables writes into
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must agree with the expected layout in
        // validateMigration. A change in one needs the same change in the other, plus a new
        // version.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `request_cloud` (`id` INTEGER NOT NULL, `logo_url` TEXT, `protocol` TEXT, `policy_url` TEXT, `protocol_check` INTEGER NOT NULL, `identity_type` INTEGER NOT NULL, `little_helper` TEXT, `display_visitor` INTEGER NOT NULL, `hide_login_way` TEXT, `login_list` TEXT, `one_key_conf` TEXT, `unlimited_visitor_status` INTEGER NOT NULL, `multi_bind_status` INTEGER NOT NULL, `to_resolve_domains` TEXT, `game_net_quality_report` INTEGER NOT NULL, `zb_protocol_url` TEXT, `is_can_unbind` INTEGER NOT NULL, `bind_limit` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`user_id` INTEGER NOT NULL, `nickname` TEXT, `avatar_url` TEXT, `token` TEXT, `is_verified` INTEGER NOT NULL, `user_type` INTEGER NOT NULL, `is_pay` INTEGER NOT NULL, `is_bound` INTEGER NOT NULL, `login_time` INTEGER NOT NULL, `has_pwd` INTEGER NOT NULL, `mobile` TEXT, `sdk_open_id` TEXT, `tt_user_id` INTEGER NOT NULL, `email` TEXT, `aweme_name` TEXT, `aweme_is_new` INTEGER NOT NULL, `toutiao_name` TEXT, `toutiao_is_new` INTEGER NOT NULL, `can_bind_visitor` INTEGER NOT NULL, `login_way` INTEGER NOT NULL, `connect_infos` TEXT, `aweme_sec_platform_uid` TEXT, `uuid` TEXT, PRIMARY KEY(`user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fusion_userinfo` (`channel_userId` TEXT NOT NULL, `sdkOpenId` TEXT, `accessToken` TEXT, `create_time` TEXT, PRIMARY KEY(`channel_userId`))");
        // The schema identity is kept at fixed row id 42. INSERT OR REPLACE keeps that single row
        // current.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5f3f545ed7f4997a8d28aa87a9aac199\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped. room_master_table stays, and createAllTables
        // overwrites its row when it runs.
        _db.execSQL("DROP TABLE IF EXISTS `request_cloud`");
        _db.execSQL("DROP TABLE IF EXISTS `user_info`");
        _db.execSQL("DROP TABLE IF EXISTS `fusion_userinfo`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The list of callbacks is null when none were registered. Otherwise each callback gets
        // the new database in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker is set up before user callbacks
        // run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected request_cloud layout: 18 columns, each given as name, SQLite type, not-null
        // flag and primary key position. The position is 1 for id and 0 for every other column,
        // and the map capacity of 18 matches the column count.
        final HashMap<String, TableInfo.Column> _columnsRequestCloud = new HashMap<String, TableInfo.Column>(18);
        _columnsRequestCloud.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRequestCloud.put("logo_url", new TableInfo.Column("logo_url", "TEXT", false, 0));
        _columnsRequestCloud.put("protocol", new TableInfo.Column("protocol", "TEXT", false, 0));
        _columnsRequestCloud.put("policy_url", new TableInfo.Column("policy_url", "TEXT", false, 0));
        _columnsRequestCloud.put("protocol_check", new TableInfo.Column("protocol_check", "INTEGER", true, 0));
        _columnsRequestCloud.put("identity_type", new TableInfo.Column("identity_type", "INTEGER", true, 0));
        _columnsRequestCloud.put("little_helper", new TableInfo.Column("little_helper", "TEXT", false, 0));
        _columnsRequestCloud.put("display_visitor", new TableInfo.Column("display_visitor", "INTEGER", true, 0));
        _columnsRequestCloud.put("hide_login_way", new TableInfo.Column("hide_login_way", "TEXT", false, 0));
        _columnsRequestCloud.put("login_list", new TableInfo.Column("login_list", "TEXT", false, 0));
        _columnsRequestCloud.put("one_key_conf", new TableInfo.Column("one_key_conf", "TEXT", false, 0));
        _columnsRequestCloud.put("unlimited_visitor_status", new TableInfo.Column("unlimited_visitor_status", "INTEGER", true, 0));
        _columnsRequestCloud.put("multi_bind_status", new TableInfo.Column("multi_bind_status", "INTEGER", true, 0));
        _columnsRequestCloud.put("to_resolve_domains", new TableInfo.Column("to_resolve_domains", "TEXT", false, 0));
        _columnsRequestCloud.put("game_net_quality_report", new TableInfo.Column("game_net_quality_report", "INTEGER", true, 0));
        _columnsRequestCloud.put("zb_protocol_url", new TableInfo.Column("zb_protocol_url", "TEXT", false, 0));
        _columnsRequestCloud.put("is_can_unbind", new TableInfo.Column("is_can_unbind", "INTEGER", true, 0));
        _columnsRequestCloud.put("bind_limit", new TableInfo.Column("bind_limit", "INTEGER", true, 0));
        // No foreign keys or indices are expected, so empty sets take part in the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRequestCloud = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRequestCloud = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRequestCloud = new TableInfo("request_cloud", _columnsRequestCloud, _foreignKeysRequestCloud, _indicesRequestCloud);
        // Reads the table as it actually exists in the migrated file. Any difference in a column's
        // type, nullability or key position fails the check.
        final TableInfo _existingRequestCloud = TableInfo.read(_db, "request_cloud");
        // A mismatch throws and stops the open. The message prints the expected and found layouts
        // side by side.
        if (! _infoRequestCloud.equals(_existingRequestCloud)) {
          throw new IllegalStateException("Migration didn't properly handle request_cloud(com.bytedance.ttgame.sdk.module.account.pojo.RequestCloudData).\n"
                  + " Expected:\n" + _infoRequestCloud + "\n"
                  + " Found:\n" + _existingRequestCloud);
        }
        // user_info expects 23 columns keyed by user_id. Its integer flags are NOT NULL, while its
        // text fields may be null.
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(23);
        _columnsUserInfo.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1));
        _columnsUserInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsUserInfo.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
        _columnsUserInfo.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        _columnsUserInfo.put("is_verified", new TableInfo.Column("is_verified", "INTEGER", true, 0));
        _columnsUserInfo.put("user_type", new TableInfo.Column("user_type", "INTEGER", true, 0));
        _columnsUserInfo.put("is_pay", new TableInfo.Column("is_pay", "INTEGER", true, 0));
        _columnsUserInfo.put("is_bound", new TableInfo.Column("is_bound", "INTEGER", true, 0));
        _columnsUserInfo.put("login_time", new TableInfo.Column("login_time", "INTEGER", true, 0));
        _columnsUserInfo.put("has_pwd", new TableInfo.Column("has_pwd", "INTEGER", true, 0));
        _columnsUserInfo.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0));
        _columnsUserInfo.put("sdk_open_id", new TableInfo.Column("sdk_open_id", "TEXT", false, 0));
        _columnsUserInfo.put("tt_user_id", new TableInfo.Column("tt_user_id", "INTEGER", true, 0));
        _columnsUserInfo.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUserInfo.put("aweme_name", new TableInfo.Column("aweme_name", "TEXT", false, 0));
        _columnsUserInfo.put("aweme_is_new", new TableInfo.Column("aweme_is_new", "INTEGER", true, 0));
        _columnsUserInfo.put("toutiao_name", new TableInfo.Column("toutiao_name", "TEXT", false, 0));
        _columnsUserInfo.put("toutiao_is_new", new TableInfo.Column("toutiao_is_new", "INTEGER", true, 0));
        _columnsUserInfo.put("can_bind_visitor", new TableInfo.Column("can_bind_visitor", "INTEGER", true, 0));
        _columnsUserInfo.put("login_way", new TableInfo.Column("login_way", "INTEGER", true, 0));
        _columnsUserInfo.put("connect_infos", new TableInfo.Column("connect_infos", "TEXT", false, 0));
        _columnsUserInfo.put("aweme_sec_platform_uid", new TableInfo.Column("aweme_sec_platform_uid", "TEXT", false, 0));
        _columnsUserInfo.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(_db, "user_info");
        if (! _infoUserInfo.equals(_existingUserInfo)) {
          throw new IllegalStateException("Migration didn't properly handle user_info(com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        // fusion_userinfo is keyed by the text column channel_userId, so that column is NOT NULL
        // even though it is TEXT.
        final HashMap<String, TableInfo.Column> _columnsFusionUserinfo = new HashMap<String, TableInfo.Column>(4);
        _columnsFusionUserinfo.put("channel_userId", new TableInfo.Column("channel_userId", "TEXT", true, 1));
        _columnsFusionUserinfo.put("sdkOpenId", new TableInfo.Column("sdkOpenId", "TEXT", false, 0));
        _columnsFusionUserinfo.put("accessToken", new TableInfo.Column("accessToken", "TEXT", false, 0));
        _columnsFusionUserinfo.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFusionUserinfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFusionUserinfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFusionUserinfo = new TableInfo("fusion_userinfo", _columnsFusionUserinfo, _foreignKeysFusionUserinfo, _indicesFusionUserinfo);
        final TableInfo _existingFusionUserinfo = TableInfo.read(_db, "fusion_userinfo");
        if (! _infoFusionUserinfo.equals(_existingFusionUserinfo)) {
          throw new IllegalStateException("Migration didn't properly handle fusion_userinfo(com.bytedance.ttgame.sdk.module.account.pojo.FusionUserInfoData).\n"
                  + " Expected:\n" + _infoFusionUserinfo + "\n"
                  + " Found:\n" + _existingFusionUserinfo);
        }
      }
    }, "5f3f545ed7f4997a8d28aa87a9aac199", "b3ecb57501ccdfcc4ca2f1f3e5919616");
    // Passes the file name from the configuration and the RoomOpenHelper callback, which handles
    // create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper factory in the configuration builds the actual SQLite open helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the entity tables so observers are notified when any of them change.
    return new InvalidationTracker(this, "request_cloud","user_info","fusion_userinfo");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together. If one throws, setTransactionSuccessful is skipped and
      // endTransaction rolls back any that already ran.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `request_cloud`");
      _db.execSQL("DELETE FROM `user_info`");
      _db.execSQL("DELETE FROM `fusion_userinfo`");
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded. The WAL checkpoint and then VACUUM shrink the
      // file. VACUUM is skipped while an outer transaction is still open, since SQLite cannot
      // vacuum inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RequestCloudDao getRequestCloudDao() {
    // Double-checked locking: the fast path returns an existing DAO without taking the lock. The
    // recheck inside the lock stops two threads from each building one.
    if (requestCloudDao != null) {
      return requestCloudDao;
    } else {
      synchronized(this) {
        if(requestCloudDao == null) {
          requestCloudDao = new RequestCloudDaoImpl(this);
        }
        return requestCloudDao;
      }
    }
  }

  @Override
  public UserInfoDao getUserInfoDao() {
    // Same lazy, once-only construction as getRequestCloudDao, guarded by the same lock on this
    // instance.
    if (userInfoDao != null) {
      return userInfoDao;
    } else {
      synchronized(this) {
        if(userInfoDao == null) {
          userInfoDao = new UserInfoDaoImpl(this);
        }
        return userInfoDao;
      }
    }
  }

  @Override
  public FusionUserInfoDao getFusionUserInfoDao() {
    // Same lazy, once-only construction, so all callers share one FusionUserInfoDaoImpl per
    // database.
    if (fusionUserInfoDao != null) {
      return fusionUserInfoDao;
    } else {
      synchronized(this) {
        if(fusionUserInfoDao == null) {
          fusionUserInfoDao = new FusionUserInfoDaoImpl(this);
        }
        return fusionUserInfoDao;
      }
    }
  }
}
