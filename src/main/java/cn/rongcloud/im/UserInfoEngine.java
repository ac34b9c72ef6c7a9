/*
 * Looks up one user's profile on the server off the main thread and hands it to a single
 * registered listener as a UserInfo. startEngine records the id and queues a request with the
 * shared task manager, and the manager calls back into this object. doInBackground does the fetch,
 * onSuccess converts a code-200 response, and onFailure reports null. Because startEngine returns
 * before the request finishes, callers must set a listener first and read the result there. All
 * fields are state shared through the one process-wide instance.
 */
package cn.rongcloud.im;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.rongcloud.im.server.SealAction;
import cn.rongcloud.im.server.network.async.AsyncTaskManager;
import cn.rongcloud.im.server.network.async.OnDataListener;
import cn.rongcloud.im.server.network.http.HttpException;
import cn.rongcloud.im.server.response.GetUserInfoByIdResponse;

import com.orhanobut.logger.Logger;

import io.rong.imlib.model.UserInfo;

public class UserInfoEngine implements OnDataListener{
    private Context context;
    /**
     * Request code sent with every lookup. The callbacks below never check it, so every response
     * is treated as a user-info reply.
     */
    private static final int REQUSERINFO = 4234;

    private UserInfoListener mListener;
    private static UserInfoEngine instance;
    private UserInfo userInfo;
    private String userid;

    private UserInfoEngine(Context context){
        this.context = context;
    }

    /**
     * Only the context from the first call is kept; later calls return the same instance and
     * ignore their argument.
     */
    public static UserInfoEngine getInstance(Context context){
        if(instance == null){
            instance = new UserInfoEngine(context);
        }
        return instance;
    }


    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Single listener slot: setting a new listener replaces the old one, and each result goes to
     * whichever listener is set when it arrives.
     */
    public void setListener(UserInfoListener listener) {
        this.mListener = listener;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Returns the userInfo from an earlier successful lookup, or null on the first call, not the
     * answer for this id, which arrives later through the listener.
     */
    public UserInfo startEngine(String userid){
        setUserid(userid);
        AsyncTaskManager.getInstance(context).request(userid,REQUSERINFO,this);
        return getUserInfo();
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        Logger.d("id-->"+id);
        // An empty id skips the server call and yields a null result.
        if(TextUtils.isEmpty(id))
            return null;
        return new SealAction(context).getUserInfoById(id);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if(result!=null){
            GetUserInfoByIdResponse response = (GetUserInfoByIdResponse) result;
            // Only code 200 updates userInfo. Any other code, or a null result, leaves the
            // previous value in place but still reports null to the listener.
            if(response.getCode()==200){
                GetUserInfoByIdResponse.ResultEntity resultEntity = response.getResult();
                // An empty portrait URL gives a UserInfo with a null portrait Uri instead of a
                // parsed empty string.
                if(!TextUtils.isEmpty(resultEntity.getPortraitUrl())){
                    userInfo = new UserInfo(resultEntity.getId(),resultEntity.getNickname(), Uri.parse(response.getResult().getPortraitUrl()));
                }else{
                    userInfo = new UserInfo(resultEntity.getId(),resultEntity.getNickname(),null);
                }
                if(mListener!=null)
                    mListener.onResult(userInfo);
                return;
            }
        }
        if(mListener!=null)
            mListener.onResult(null);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        if(mListener!=null)
            mListener.onResult(null);
    }

    public interface UserInfoListener{
        void onResult(UserInfo result);
    }

}
