/*
 * Writes a version-1 database file by hand, with the old request_cloud and user_info schemas and
 * one row in each. It then opens that file through SdkDatabaseManager and expects the migrations
 * to keep both rows. Columns added since version 1 must get the defaults asserted here.
 */
package sdk.main;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.ttgame.sdk.module.account.dao.SdkDatabase;
import com.bytedance.ttgame.sdk.module.account.pojo.RequestCloudData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static sdk.main.TestSupport.offMain;

@RunWith(RobolectricTestRunner.class)
public class SdkDatabaseMigrationTest {
    @Test
    public void aVersionOneFileMigratesToElevenAndKeepsItsRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the same file name the manager opens, so init finds this old file instead of
        // creating a new one.
        File file = app.getDatabasePath(SdkDatabaseManager.DB_NAME);
        // openOrCreateDatabase does not create missing directories, and a fresh test app may have
        // no databases folder yet.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // In version 1, request_cloud has only six columns; the value in its protocol column is
        // later read back as protocolUrl.
        old.execSQL("CREATE TABLE request_cloud (id INTEGER NOT NULL, logo_url TEXT, protocol TEXT, policy_url TEXT,"
                + " protocol_check INTEGER NOT NULL, identity_type INTEGER NOT NULL, PRIMARY KEY(id))");
        old.execSQL("CREATE TABLE user_info (user_id INTEGER NOT NULL, nickname TEXT, avatar_url TEXT, token TEXT,"
                + " is_verified INTEGER NOT NULL, user_type INTEGER NOT NULL, is_pay INTEGER NOT NULL,"
                + " is_bound INTEGER NOT NULL, login_time INTEGER NOT NULL, has_pwd INTEGER NOT NULL, mobile TEXT,"
                + " sdk_open_id TEXT, tt_user_id INTEGER NOT NULL, PRIMARY KEY(user_id))");
        // Positional values: id 4, logo_url "logo", protocol "protocol", policy_url "policy",
        // protocol_check 1, identity_type 2.
        old.execSQL("INSERT INTO request_cloud VALUES (?, ?, ?, ?, ?, ?)", new Object[]{4, "logo", "protocol", "policy", 1, 2});
        old.execSQL("INSERT INTO user_info (user_id, nickname, is_verified, user_type, is_pay, is_bound, login_time,"
                + " has_pwd, tt_user_id) VALUES (?, ?, 0, 0, 0, 0, 0, 0, 0)", new Object[]{42, "old user"});
        // Room compares this user_version with its own version to choose the migrations; the file
        // is closed so Room can open it.
        old.setVersion(1);
        old.close();

        SdkDatabaseManager.init(app);
        SdkDatabase db = SdkDatabaseManager.getInstance().getDatabase();
        // Room opens the file, and so migrates it, at this first query, which runs off the main
        // thread.
        RequestCloudData row = offMain(() -> db.getRequestCloudDao().getLatest());

        assertEquals(4, row.id);
        assertEquals("logo", row.logoUrl);
        assertEquals("protocol", row.protocolUrl);
        assertTrue(row.protocolCheck);
        assertEquals(2, row.identityType);
        // Columns added by the migrations: little_helper null, display_visitor true,
        // unlimited_visitor_status true, multi_bind_status false, isCanUnbind true, bindLimit 0.
        assertNull(row.little_helper);
        assertTrue(row.display_visitor);
        assertTrue(row.unlimited_visitor_status);
        assertFalse(row.multi_bind_status);
        assertTrue(row.isCanUnbind);
        assertEquals(0, row.bindLimit);
        // The old user row is read with raw SQL to check one kept column and two added ones.
        try (Cursor cursor = db.getOpenHelper().getReadableDatabase()
                .query("SELECT nickname, login_way, uuid FROM user_info WHERE user_id = ?", new Object[]{42})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("old user", cursor.getString(0));
            // The added login_way column holds 1 for the old row, not 0, and uuid stays null.
            assertEquals(1, cursor.getInt(1));
            assertTrue(cursor.isNull(2));
        }
    }
}
