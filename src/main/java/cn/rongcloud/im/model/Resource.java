package cn.rongcloud.im.model;

/**
 * A request's state with its data (on success) or its error code and message (on failure).
 */
public class Resource<T> {
    public final Status status;
    public final T data;
    public final int code;
    public final String message;

    public Resource(Status status, T data, int code, String message) {
        this.status = status;
        this.data = data;
        this.code = code;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, 0, null);
    }

    public static <T> Resource<T> error(int code, String message, T data) {
        return new Resource<>(Status.ERROR, data, code, message);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, 0, null);
    }
}
