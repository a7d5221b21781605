/*
 * Keeps the Room database it was built with, with no queries.
 */
package sdk.main;

import android.arch.persistence.room.RoomDatabase;

public class UserInfoDaoImpl implements UserInfoDao {
    final RoomDatabase db;

    public UserInfoDaoImpl(RoomDatabase db) {
        this.db = db;
    }
}
