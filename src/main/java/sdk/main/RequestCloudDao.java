/*
 * Declares an insert and two reads of the latest row: one plain, one observable through LiveData.
 */
package sdk.main;

import android.arch.lifecycle.LiveData;

import com.bytedance.ttgame.sdk.module.account.pojo.RequestCloudData;

public interface RequestCloudDao {
    void insert(RequestCloudData requestCloudData);

    LiveData<RequestCloudData> getLatestLiveData();

    RequestCloudData getLatest();
}
