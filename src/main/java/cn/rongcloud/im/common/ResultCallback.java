package cn.rongcloud.im.common;

/**
 * The result of an IM request: the data on success, an ErrorCode code on failure.
 */
public abstract class ResultCallback<T> {

    public abstract void onSuccess(T result);

    /**
     * @param errorCode one of ErrorCode's codes
     */
    public abstract void onFail(int errorCode);
}
