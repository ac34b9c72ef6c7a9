package cn.rongcloud.im.server.network.async;

import cn.rongcloud.im.server.network.http.HttpException;

/**
 * One request run by AsyncTaskManager: the work on a worker thread, the outcome on the main thread.
 */
public interface OnDataListener {

    /**
     * @param id the id given with the request, or null
     * @return the result handed to onSuccess
     */
    Object doInBackground(int requestCode, String id) throws HttpException;

    void onSuccess(int requestCode, Object result);

    /**
     * @param state AsyncTaskManager.HTTP_ERROR_CODE when doInBackground threw
     */
    void onFailure(int requestCode, int state, Object result);
}
