/*
 * Holds a single, lazily built Room database named by DB_NAME, together with the chain of schema
 * migrations it applies. init must store a context before the first getInstance, because the
 * private constructor reads that context to build the database. Ten Migration objects step the
 * schema from version 1 to 11. Most steps add columns to request_cloud and user_info, and one step
 * creates fusion_userinfo. Room runs the steps needed between the stored version and the current
 * one, in order.
 */
package sdk.main;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.ttgame.sdk.module.account.dao.SdkDatabase;

import timber.log.Timber;

public class SdkDatabaseManager {
    /**
     * Holds the application context rather than the caller's context, so this static field does
     * not keep a shorter-lived context alive.
     */
    private static Context appContext;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile SdkDatabaseManager instance;

    /**
     * Read only once, when the instance is built, so a change after that does not affect the open
     * database.
     */
    public static String DB_NAME = "tt_sdk.db";

    private SdkDatabase database;

    private SdkDatabaseManager() {
        try {
            // If building throws, the exception is logged and database stays null, so getDatabase
            // then returns null. Room opens the file and runs migrations on first use rather than
            // in build, so migration failures never reach this catch.
            database = Room.databaseBuilder(appContext, SdkDatabase.class, DB_NAME)
                    .addMigrations(MIGRATION_1_2)
                    .addMigrations(MIGRATION_2_3)
                    .addMigrations(MIGRATION_3_4)
                    .addMigrations(MIGRATION_4_5)
                    .addMigrations(MIGRATION_5_6)
                    .addMigrations(MIGRATION_6_7)
                    .addMigrations(MIGRATION_7_8)
                    .addMigrations(MIGRATION_8_9)
                    .addMigrations(MIGRATION_9_10)
                    .addMigrations(MIGRATION_10_11)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            Timber.tag("gsdk").e(e);
        }
    }

    public static void init(Context context) {
        // Calling init again only matters while the manager has not been built yet.
        appContext = context.getApplicationContext();
    }

    public static SdkDatabaseManager getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from building two databases.
        if (instance == null) {
            synchronized (SdkDatabaseManager.class) {
                if (instance == null) {
                    instance = new SdkDatabaseManager();
                }
            }
        }
        return instance;
    }

    public SdkDatabase getDatabase() {
        return database;
    }

    /**
     * Each step names its start and end versions, and Room chains them. A version 3 database, for
     * example, runs 3 to 4 and then every later step up to 11.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE request_cloud  ADD COLUMN little_helper TEXT");
        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user_info  ADD COLUMN email TEXT");
        }
    };

    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // SQLite requires a non-null default when adding a NOT NULL column, so existing rows
            // get 1 here.
            database.execSQL("ALTER TABLE request_cloud ADD COLUMN display_visitor INTEGER NOT NULL DEFAULT 1");
        }
    };

    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE request_cloud ADD COLUMN hide_login_way TEXT");
        }
    };

    private static final Migration MIGRATION_5_6 = new Migration(5, 6) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE request_cloud ADD COLUMN one_key_conf TEXT");
            database.execSQL("ALTER TABLE request_cloud ADD COLUMN login_list TEXT");
        }
    };

    private static final Migration MIGRATION_6_7 = new Migration(6, 7) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user_info ADD COLUMN aweme_name TEXT");
            database.execSQL("ALTER TABLE user_info ADD COLUMN toutiao_name TEXT");
            database.execSQL("ALTER TABLE user_info ADD COLUMN aweme_is_new INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE user_info ADD COLUMN toutiao_is_new INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE user_info ADD COLUMN can_bind_visitor INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE user_info ADD COLUMN login_way INTEGER NOT NULL DEFAULT 1");
        }
    };

    private static final Migration MIGRATION_7_8 = new Migration(7, 8) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing rows get 10 here. The DAO reads this column as getInt != 0, so those rows
            // load as true.
            database.execSQL("ALTER TABLE request_cloud ADD COLUMN unlimited_visitor_status INTEGER NOT NULL DEFAULT 10");
            database.execSQL("ALTER TABLE request_cloud ADD COLUMN multi_bind_status INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE request_cloud ADD COLUMN to_resolve_domains TEXT");
            database.execSQL("ALTER TABLE request_cloud ADD COLUMN game_net_quality_report INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE user_info ADD COLUMN connect_infos TEXT");
        }
    };

    private static final Migration MIGRATION_8_9 = new Migration(8, 9) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE request_cloud ADD COLUMN zb_protocol_url TEXT");
            database.execSQL("ALTER TABLE user_info ADD COLUMN aweme_sec_platform_uid TEXT");
        }
    };

    private static final Migration MIGRATION_9_10 = new Migration(9, 10) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // This step creates a table instead of altering one. Its columns must match what Room
            // expects for the mapped entity, or Room rejects the migration when it validates the
            // schema.
            database.execSQL("CREATE TABLE fusion_userinfo " +
                    "(channel_userId TEXT PRIMARY KEY NOT NULL," +
                    "sdkOpenId TEXT," +
                    "accessToken TEXT," +
                    "create_time TEXT)");
        }
    };

    private static final Migration MIGRATION_10_11 = new Migration(10, 11) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Both columns are NOT NULL with defaults, so rows carried over from version 10
            // receive 1 and 0.
            database.execSQL("ALTER TABLE request_cloud ADD COLUMN is_can_unbind INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE request_cloud ADD COLUMN bind_limit INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE user_info ADD COLUMN uuid TEXT");
        }
    };
}
