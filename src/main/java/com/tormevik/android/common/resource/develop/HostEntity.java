/*
 * Mutable holder for a host, its owner and a description, which DevSettingAdapter reads to fill
 * list rows and group headings.
 */
package com.tormevik.android.common.resource.develop;

public class HostEntity {
    private String host;
    private String owner;
    private String description;

    public HostEntity(String host, String owner, String description) {
        this.host = host;
        this.owner = owner;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getHost() {
        return host;
    }

    public String getOwner() {
        return owner;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * Each field is printed inside single quotes, so a null field appears as 'null'.
     */
    @Override
    public String toString() {
        return "HostEntity{" +
                "host='" + host + '\'' +
                ", owner='" + owner + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
