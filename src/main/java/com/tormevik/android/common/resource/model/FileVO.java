/*
 * Serializable attachment record with a name, a byte size and a url, each set independently. size
 * is a long, so files above about 2 GB still fit, and it reads 0 until set.
 */
package com.tormevik.android.common.resource.model;

import java.io.Serializable;

/**
 * 上传后的附件：文件名、大小（字节）与地址
 */
public class FileVO implements Serializable {
    private String name;
    private long size;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
