/*
 * Maps numeric share-type ids to the array of share targets shown for that type, with UNKNWON as
 * the fallback.
 */
package com.umeng.soexample.tormevik;

public enum TormevikShareMediaType {

    UNKNWON(0,null),
    LINK_DEFAULT(1,TormevikShareTools.LINK_DEFAULT_MEDIA_ARRAY),
    LINK_SIMPLE(2,TormevikShareTools.LINK_SIMPLE_MEDIA_ARRAY),
    LINK_IMAGE(3,TormevikShareTools.IMAGE_MEDIA_ARRAY);

    private final int val;
    private final TORMEVIK_SHARE_MEDIA[] medias;

    TormevikShareMediaType(int val, TORMEVIK_SHARE_MEDIA[] medias) {
        this.val = val;
        this.medias = medias;
    }

	/**
	 * Scans every constant linearly. An id that matches none, such as 7, returns UNKNWON, whose
	 * getMedias is null.
	 */
	public static TormevikShareMediaType getEnumForId(int id) {
		for (TormevikShareMediaType type : values()) {
			if (type.getValue() == id) {
				return type;
			}
		}
		return UNKNWON;
	}

    public TORMEVIK_SHARE_MEDIA[] getMedias() {
        return medias;
    }

    public int getValue() {
        return val;
    }
}
