package cn.rongcloud.im.server.network.http;

/**
 * A request to the IM server that could not be made or whose answer could not be read.
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
