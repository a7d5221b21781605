/*
 * Tests the request_cloud DAO of SdkDatabase. The first test checks that getLatest returns the row
 * with the highest id, that every field round-trips, including lists whose items hold commas and
 * quotes, and that the LiveData observer follows each change. It also checks that inserting an
 * existing id replaces the whole row. The second test checks that clearAllTables empties
 * request_cloud, user_info and fusion_userinfo.
 */
package sdk.main;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.database.Cursor;

import com.bytedance.ttgame.sdk.module.account.dao.SdkDatabase;
import com.bytedance.ttgame.sdk.module.account.pojo.RequestCloudData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static sdk.main.TestSupport.await;
import static sdk.main.TestSupport.offMain;

@RunWith(RobolectricTestRunner.class)
public class RequestCloudDaoTest {
    /**
     * Sets only id and logoUrl; every other field keeps its default, which the replacement check
     * depends on.
     */
    private static RequestCloudData row(int id, String logoUrl) {
        RequestCloudData row = new RequestCloudData();
        row.id = id;
        row.logoUrl = logoUrl;
        return row;
    }

    @Test
    public void insertReadsBackTheHighestIdWithEveryFieldAndLiveDataFollows() throws Exception {
        SdkDatabaseManager.init(RuntimeEnvironment.getApplication());
        SdkDatabase db = SdkDatabaseManager.getInstance().getDatabase();
        RequestCloudDao dao = db.getRequestCloudDao();
        List<RequestCloudData> delivered = new ArrayList<>();
        // LiveData delivers on the main thread, so await idles the main looper to let values reach
        // the list.
        dao.getLatestLiveData().observeForever(delivered::add);
        // The table starts empty, so there is no latest row.
        assertNull(offMain(dao::getLatest));

        RequestCloudData full = row(7, "logo");
        full.protocolUrl = "https://example.test/protocol";
        full.policyUrl = "https://example.test/policy";
        full.protocolCheck = true;
        full.identityType = 2;
        full.little_helper = "helper";
        full.display_visitor = true;
        // The second item holds a comma, a space and quotes, so the stored list must keep item
        // boundaries and text exactly.
        full.hide_login_way = Arrays.asList("google", "a,b \"quoted\"");
        full.loginList = Arrays.asList("guest");
        full.oneKeyConf = "{\"on\":1}";
        full.unlimited_visitor_status = true;
        full.multi_bind_status = true;
        full.to_resolve_domains = Arrays.asList("a.example.test", "b.example.test");
        full.game_net_quality_report = true;
        full.zbProtocolUrl = "https://example.test/zb";
        full.isCanUnbind = true;
        full.bindLimit = 3;
        // Inserted as 3, 7, 5: row 5 is written last, yet getLatest must return 7, so order is by
        // id and not by insertion.
        offMain(() -> {
            dao.insert(row(3, "three"));
            dao.insert(full);
            dao.insert(row(5, "five"));
            return null;
        });

        RequestCloudData latest = offMain(dao::getLatest);
        assertEquals(7, latest.id);
        assertEquals("logo", latest.logoUrl);
        assertEquals(full.protocolUrl, latest.protocolUrl);
        assertEquals(full.policyUrl, latest.policyUrl);
        assertTrue(latest.protocolCheck);
        assertEquals(2, latest.identityType);
        assertEquals("helper", latest.little_helper);
        assertTrue(latest.display_visitor);
        assertEquals(full.hide_login_way, latest.hide_login_way);
        assertEquals(full.loginList, latest.loginList);
        assertEquals(full.oneKeyConf, latest.oneKeyConf);
        assertTrue(latest.unlimited_visitor_status);
        assertTrue(latest.multi_bind_status);
        assertEquals(full.to_resolve_domains, latest.to_resolve_domains);
        assertTrue(latest.game_net_quality_report);
        assertEquals(full.zbProtocolUrl, latest.zbProtocolUrl);
        assertTrue(latest.isCanUnbind);
        assertEquals(3, latest.bindLimit);
        // Earlier deliveries can be null (empty table) or another row, so only the last delivered
        // value is checked.
        await(() -> !delivered.isEmpty() && delivered.get(delivered.size() - 1) != null
                && delivered.get(delivered.size() - 1).id == 7);

        offMain(() -> {
            // Reusing primary key 7 replaces the row instead of failing.
            dao.insert(row(7, "replaced"));
            return null;
        });
        RequestCloudData replaced = offMain(dao::getLatest);
        assertEquals("replaced", replaced.logoUrl);
        // The whole row is replaced: fields the new row leaves unset come back null or false, not
        // the old values.
        assertNull(replaced.hide_login_way);
        assertNull(replaced.to_resolve_domains);
        assertFalse(replaced.display_visitor);
        // The observer also receives the replaced row.
        await(() -> "replaced".equals(delivered.get(delivered.size() - 1).logoUrl));
    }

    @Test
    public void clearAllTablesEmptiesEveryTable() throws Exception {
        SdkDatabaseManager.init(RuntimeEnvironment.getApplication());
        SdkDatabase db = SdkDatabaseManager.getInstance().getDatabase();
        // Raw SQL reaches user_info and fusion_userinfo, which this test has no DAO for.
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        offMain(() -> {
            db.getRequestCloudDao().insert(row(1, "logo"));
            sql.execSQL("INSERT INTO user_info (user_id, is_verified, user_type, is_pay, is_bound, login_time, has_pwd,"
                    + " tt_user_id, aweme_is_new, toutiao_is_new, can_bind_visitor, login_way)"
                    + " VALUES (?, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)", new Object[]{42});
            sql.execSQL("INSERT INTO fusion_userinfo (channel_userId) VALUES (?)", new Object[]{"c1"});
            // Clearing runs in the same worker block, because Room's clearAllTables refuses the
            // main thread.
            db.clearAllTables();
            return null;
        });
        for (String table : new String[]{"request_cloud", "user_info", "fusion_userinfo"}) {
            // Each table is counted on its own, and the table name is the assertion message, so a
            // failure names the table.
            try (Cursor cursor = sql.query("SELECT count(*) FROM " + table)) {
                cursor.moveToFirst();
                assertEquals(table, 0, cursor.getInt(0));
            }
        }
    }
}
