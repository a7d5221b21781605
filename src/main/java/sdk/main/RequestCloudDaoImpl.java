/*
 * Reads and writes RequestCloudData rows in the request_cloud table of a Room database. The
 * constructor builds one insertion adapter. Its bind step maps each field to a numbered parameter
 * of an INSERT OR REPLACE statement, and insert runs that adapter inside a transaction. getLatest
 * and getLatestLiveData run the same query for the row with the highest id and rebuild the object
 * with the same column mapping. getLatest does this once on the calling thread, and
 * getLatestLiveData does it again each time the table is invalidated. Booleans are stored as 1 or
 * 0, and the list and domain fields pass through RequestCloudConverters as text in both
 * directions.
 */
package sdk.main;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.bytedance.ttgame.sdk.module.account.pojo.RequestCloudData;

import java.util.Set;

public class RequestCloudDaoImpl implements RequestCloudDao {
    /**
     * The adapter, both queries and the invalidation tracker all go through this one database.
     */
    final RoomDatabase db;
    /**
     * Created once in the constructor, so every insert call shares the same SQL text and binding
     * rules.
     */
    private final EntityInsertionAdapter __insertionAdapterOfRequestCloudData;

    public RequestCloudDaoImpl(RoomDatabase db) {
        this.db = db;
        this.__insertionAdapterOfRequestCloudData = new EntityInsertionAdapter<RequestCloudData>(db) {
            @Override
            public String createQuery() {
                // The column order here fixes the parameter positions that bind uses, from 1 for
                // id to 18 for bind_limit. Adding a column means changing this list, the
                // placeholder count and bind together. On a uniqueness conflict SQLite deletes the
                // existing row before inserting, so a repeated key overwrites instead of failing.
                return "INSERT OR REPLACE INTO `request_cloud`(`id`,`logo_url`,`protocol`,`policy_url`,`protocol_check`,`identity_type`,`little_helper`,`display_visitor`,`hide_login_way`,`login_list`,`one_key_conf`,`unlimited_visitor_status`,`multi_bind_status`,`to_resolve_domains`,`game_net_quality_report`,`zb_protocol_url`,`is_can_unbind`,`bind_limit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called by the adapter for each insert, with 1-based positions as in SQLite binding.
            // Nullable strings go through bindNull because the framework statement throws when
            // given a null string.
            @Override
            public void bind(SupportSQLiteStatement stmt, RequestCloudData value) {
                // The id goes first, matching `id` at the head of the column list.
                stmt.bindLong(1, value.id);
                if (value.logoUrl == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.logoUrl);
                }
                if (value.protocolUrl == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.protocolUrl);
                }
                if (value.policyUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.policyUrl);
                }
                // Booleans become 1 or 0. The readers treat any nonzero value as true, so a stored
                // 10 also reads back as true.
                stmt.bindLong(5, value.protocolCheck ? 1 : 0);
                stmt.bindLong(6, value.identityType);
                if (value.little_helper == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.little_helper);
                }
                stmt.bindLong(8, value.display_visitor ? 1 : 0);
                // Whatever the converter returns is bound as given, and a null result becomes SQL
                // NULL rather than an empty string.
                String _tmp = RequestCloudConverters.fromList(value.hide_login_way);
                if (_tmp == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp);
                }
                String _tmp2 = RequestCloudConverters.fromList(value.loginList);
                if (_tmp2 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp2);
                }
                if (value.oneKeyConf == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.oneKeyConf);
                }
                stmt.bindLong(12, value.unlimited_visitor_status ? 1 : 0);
                stmt.bindLong(13, value.multi_bind_status ? 1 : 0);
                String _tmp3 = RequestCloudConverters.fromDomains(value.to_resolve_domains);
                if (_tmp3 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp3);
                }
                stmt.bindLong(15, value.game_net_quality_report ? 1 : 0);
                if (value.zbProtocolUrl == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.zbProtocolUrl);
                }
                stmt.bindLong(17, value.isCanUnbind ? 1 : 0);
                // bindLimit fills the last of the 18 placeholders.
                stmt.bindLong(18, value.bindLimit);
            }
        };
    }

    /**
     * setTransactionSuccessful is reached only if the adapter's insert returns. An exception
     * therefore skips it, and endTransaction rolls back instead of committing.
     */
    @Override
    public void insert(RequestCloudData requestCloudData) {
        this.db.beginTransaction();
        try {
            this.__insertionAdapterOfRequestCloudData.insert(requestCloudData);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The returned LiveData starts empty and is filled by compute on a background thread once it
     * is observed. It holds null while the table has no rows.
     */
    @Override
    public LiveData<RequestCloudData> getLatestLiveData() {
        // LIMIT 0,1 means offset 0, count 1. With ids 3, 7 and 5 stored, descending order gives 7,
        // 5, 3, and only the row with id 7 is returned.
        final String _sql = "select * from request_cloud order by id desc limit 0,1";
        // The query takes no parameters, hence 0. The statement is kept for the life of this
        // LiveData because compute reruns it on every invalidation.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<RequestCloudData>() {
            // Held in a field because the tracker keeps only a weak reference. Without this strong
            // reference the observer could be garbage collected and updates would stop.
            private InvalidationTracker.Observer _observer;

            @Override
            protected RequestCloudData compute() {
                // The observer is registered on the first compute only, so later recomputes do not
                // add it again.
                if (_observer == null) {
                    // Recompute whenever the request_cloud table changes
                    _observer = new InvalidationTracker.Observer("request_cloud") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // Marks the value stale, so compute runs again and posts the current
                            // latest row.
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The query runs after the observer is registered, so a change that lands between
                // the two steps still triggers another recompute.
                final Cursor _cursor = db.query(_statement);
                try {
                    // Column positions are looked up by name before the cursor moves. A missing
                    // column throws IllegalArgumentException even when the table is empty.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
                    final int _cursorIndexOfProtocolUrl = _cursor.getColumnIndexOrThrow("protocol");
                    final int _cursorIndexOfPolicyUrl = _cursor.getColumnIndexOrThrow("policy_url");
                    final int _cursorIndexOfProtocolCheck = _cursor.getColumnIndexOrThrow("protocol_check");
                    final int _cursorIndexOfIdentityType = _cursor.getColumnIndexOrThrow("identity_type");
                    final int _cursorIndexOfLittleHelper = _cursor.getColumnIndexOrThrow("little_helper");
                    final int _cursorIndexOfDisplayVisitor = _cursor.getColumnIndexOrThrow("display_visitor");
                    final int _cursorIndexOfHideLoginWay = _cursor.getColumnIndexOrThrow("hide_login_way");
                    final int _cursorIndexOfLoginList = _cursor.getColumnIndexOrThrow("login_list");
                    final int _cursorIndexOfOneKeyConf = _cursor.getColumnIndexOrThrow("one_key_conf");
                    final int _cursorIndexOfUnlimitedVisitorStatus = _cursor.getColumnIndexOrThrow("unlimited_visitor_status");
                    final int _cursorIndexOfMultiBindStatus = _cursor.getColumnIndexOrThrow("multi_bind_status");
                    final int _cursorIndexOfToResolveDomains = _cursor.getColumnIndexOrThrow("to_resolve_domains");
                    final int _cursorIndexOfGameNetQualityReport = _cursor.getColumnIndexOrThrow("game_net_quality_report");
                    final int _cursorIndexOfZbProtocolUrl = _cursor.getColumnIndexOrThrow("zb_protocol_url");
                    final int _cursorIndexOfIsCanUnbind = _cursor.getColumnIndexOrThrow("is_can_unbind");
                    final int _cursorIndexOfBindLimit = _cursor.getColumnIndexOrThrow("bind_limit");
                    final RequestCloudData _result;
                    // Only the first row is read, and an empty result leaves _result null.
                    if (_cursor.moveToFirst()) {
                        _result = new RequestCloudData();
                        _result.id = _cursor.getInt(_cursorIndexOfId);
                        _result.logoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
                        _result.protocolUrl = _cursor.getString(_cursorIndexOfProtocolUrl);
                        _result.policyUrl = _cursor.getString(_cursorIndexOfPolicyUrl);
                        _result.protocolCheck = _cursor.getInt(_cursorIndexOfProtocolCheck) != 0;
                        _result.identityType = _cursor.getInt(_cursorIndexOfIdentityType);
                        _result.little_helper = _cursor.getString(_cursorIndexOfLittleHelper);
                        _result.display_visitor = _cursor.getInt(_cursorIndexOfDisplayVisitor) != 0;
                        // The text in hide_login_way and login_list is turned back into lists by
                        // the same converter class that bind used to write it.
                        _result.hide_login_way = RequestCloudConverters.toList(_cursor.getString(_cursorIndexOfHideLoginWay));
                        _result.loginList = RequestCloudConverters.toList(_cursor.getString(_cursorIndexOfLoginList));
                        _result.oneKeyConf = _cursor.getString(_cursorIndexOfOneKeyConf);
                        _result.unlimited_visitor_status = _cursor.getInt(_cursorIndexOfUnlimitedVisitorStatus) != 0;
                        _result.multi_bind_status = _cursor.getInt(_cursorIndexOfMultiBindStatus) != 0;
                        _result.to_resolve_domains = RequestCloudConverters.toDomains(_cursor.getString(_cursorIndexOfToResolveDomains));
                        _result.game_net_quality_report = _cursor.getInt(_cursorIndexOfGameNetQualityReport) != 0;
                        _result.zbProtocolUrl = _cursor.getString(_cursorIndexOfZbProtocolUrl);
                        _result.isCanUnbind = _cursor.getInt(_cursorIndexOfIsCanUnbind) != 0;
                        _result.bindLimit = _cursor.getInt(_cursorIndexOfBindLimit);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is freed even if a lookup or a converter
                    // throws. The statement is not released here because later recomputes reuse
                    // it.
                    _cursor.close();
                }
            }

            // The statement goes back to Room's shared pool only when this object is garbage
            // collected, which ties its lifetime to the LiveData that keeps rerunning it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * A synchronous form of the same query that returns null when the table is empty. Room's query
     * call throws on the main thread unless the database was built to allow main-thread queries.
     */
    @Override
    public RequestCloudData getLatest() {
        final String _sql = "select * from request_cloud order by id desc limit 0,1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
            final int _cursorIndexOfProtocolUrl = _cursor.getColumnIndexOrThrow("protocol");
            final int _cursorIndexOfPolicyUrl = _cursor.getColumnIndexOrThrow("policy_url");
            final int _cursorIndexOfProtocolCheck = _cursor.getColumnIndexOrThrow("protocol_check");
            final int _cursorIndexOfIdentityType = _cursor.getColumnIndexOrThrow("identity_type");
            final int _cursorIndexOfLittleHelper = _cursor.getColumnIndexOrThrow("little_helper");
            final int _cursorIndexOfDisplayVisitor = _cursor.getColumnIndexOrThrow("display_visitor");
            final int _cursorIndexOfHideLoginWay = _cursor.getColumnIndexOrThrow("hide_login_way");
            final int _cursorIndexOfLoginList = _cursor.getColumnIndexOrThrow("login_list");
            final int _cursorIndexOfOneKeyConf = _cursor.getColumnIndexOrThrow("one_key_conf");
            final int _cursorIndexOfUnlimitedVisitorStatus = _cursor.getColumnIndexOrThrow("unlimited_visitor_status");
            final int _cursorIndexOfMultiBindStatus = _cursor.getColumnIndexOrThrow("multi_bind_status");
            final int _cursorIndexOfToResolveDomains = _cursor.getColumnIndexOrThrow("to_resolve_domains");
            final int _cursorIndexOfGameNetQualityReport = _cursor.getColumnIndexOrThrow("game_net_quality_report");
            final int _cursorIndexOfZbProtocolUrl = _cursor.getColumnIndexOrThrow("zb_protocol_url");
            final int _cursorIndexOfIsCanUnbind = _cursor.getColumnIndexOrThrow("is_can_unbind");
            final int _cursorIndexOfBindLimit = _cursor.getColumnIndexOrThrow("bind_limit");
            final RequestCloudData _result;
            if (_cursor.moveToFirst()) {
                _result = new RequestCloudData();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.logoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
                _result.protocolUrl = _cursor.getString(_cursorIndexOfProtocolUrl);
                _result.policyUrl = _cursor.getString(_cursorIndexOfPolicyUrl);
                _result.protocolCheck = _cursor.getInt(_cursorIndexOfProtocolCheck) != 0;
                _result.identityType = _cursor.getInt(_cursorIndexOfIdentityType);
                _result.little_helper = _cursor.getString(_cursorIndexOfLittleHelper);
                _result.display_visitor = _cursor.getInt(_cursorIndexOfDisplayVisitor) != 0;
                _result.hide_login_way = RequestCloudConverters.toList(_cursor.getString(_cursorIndexOfHideLoginWay));
                _result.loginList = RequestCloudConverters.toList(_cursor.getString(_cursorIndexOfLoginList));
                _result.oneKeyConf = _cursor.getString(_cursorIndexOfOneKeyConf);
                _result.unlimited_visitor_status = _cursor.getInt(_cursorIndexOfUnlimitedVisitorStatus) != 0;
                _result.multi_bind_status = _cursor.getInt(_cursorIndexOfMultiBindStatus) != 0;
                _result.to_resolve_domains = RequestCloudConverters.toDomains(_cursor.getString(_cursorIndexOfToResolveDomains));
                _result.game_net_quality_report = _cursor.getInt(_cursorIndexOfGameNetQualityReport) != 0;
                _result.zbProtocolUrl = _cursor.getString(_cursorIndexOfZbProtocolUrl);
                _result.isCanUnbind = _cursor.getInt(_cursorIndexOfIsCanUnbind) != 0;
                _result.bindLimit = _cursor.getInt(_cursorIndexOfBindLimit);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both the cursor and the statement are released in finally, since this statement
            // serves a single query. release returns the statement to Room's pool.
            _cursor.close();
            _statement.release();
        }
    }
}
