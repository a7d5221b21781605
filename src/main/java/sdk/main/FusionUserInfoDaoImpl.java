/*
 * Keeps the Room database it was built with and defines no queries.
 */
package sdk.main;

import android.arch.persistence.room.RoomDatabase;

public class FusionUserInfoDaoImpl implements FusionUserInfoDao {
    final RoomDatabase db;

    public FusionUserInfoDaoImpl(RoomDatabase db) {
        this.db = db;
    }
}
