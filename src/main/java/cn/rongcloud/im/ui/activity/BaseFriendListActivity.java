/*
 * Lists the user's accepted friends and returns the ones the user checks. loadFriends asks the
 * friend service for every friendship and keeps, in the server's order, those with status 20 and a
 * user whose id is not in excludedIds. Row i and friends.get(i) are always built in the same loop,
 * which lets checkedIds turn checked row positions back into user ids. excludedIds is read only
 * while loading, so subclasses must fill it before calling loadFriends for it to count.
 */
package cn.rongcloud.im.ui.activity;

import android.content.Intent;
import android.util.SparseBooleanArray;

import cn.rongcloud.im.common.ResultCallback;
import cn.rongcloud.im.db.model.FriendShipInfo;
import cn.rongcloud.im.net.CallBackWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base of the screens that list the user's friends (relation status 20), leaving out the ids in
 * excludedIds.
 */
public abstract class BaseFriendListActivity extends ImListActivity {
    /** Relation status of an accepted friendship. */
    protected static final int STATUS_FRIEND = 20;

    protected final List<FriendShipInfo> friends = new ArrayList<>();
    protected final Set<String> excludedIds = new HashSet<>();

    protected void loadFriends() {
        friendService().getAllFriendList().enqueue(new CallBackWrapper<>(new ResultCallback<List<FriendShipInfo>>() {
            @Override
            public void onSuccess(List<FriendShipInfo> result) {
                // Cleared on every reload so the list doesn't grow with duplicates and stays
                // index-aligned with the new rows.
                friends.clear();
                List<String> rows = new ArrayList<>();
                if (result != null) {
                    for (FriendShipInfo info : result) {
                        // A friendship with no user is dropped from both lists, which keeps row
                        // positions and friends indexes matched.
                        if (info.getStatus() == STATUS_FRIEND && info.getUser() != null
                                && !excludedIds.contains(info.getUser().getId())) {
                            friends.add(info);
                            rows.add(nameOf(info));
                        }
                    }
                }
                showFriends(rows);
            }

            @Override
            public void onFail(int errorCode) {
                showError(errorCode);
            }
        }));
    }

    protected void showFriends(List<String> rows) {
        setRows(rows);
    }

    /**
     * The ids of the checked rows (multiple-choice lists).
     */
    protected ArrayList<String> checkedIds() {
        ArrayList<String> ids = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        if (checked == null) {
            return ids;
        }
        for (int i = 0; i < checked.size(); i++) {
            // The checked array also keeps unchecked positions as false, and a checked position
            // may point past a list that a reload made shorter. With 3 friends, a checked position
            // 5 is skipped.
            if (checked.valueAt(i) && checked.keyAt(i) < friends.size()) {
                ids.add(friends.get(checked.keyAt(i)).getUser().getId());
            }
        }
        return ids;
    }

    /**
     * Ends the screen with the checked ids under "id_list".
     */
    protected void finishWithCheckedIds() {
        ArrayList<String> ids = checkedIds();
        // With nothing checked the screen stays open and no result is set.
        if (ids.isEmpty()) {
            cn.rongcloud.im.utils.ToastUtils.showToast(this, "请选择好友");
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("id_list", ids);
        setResult(RESULT_OK, data);
        finish();
    }
}
