package cn.rongcloud.im.model;

/**
 * State of a request whose result a Resource carries.
 */
public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
