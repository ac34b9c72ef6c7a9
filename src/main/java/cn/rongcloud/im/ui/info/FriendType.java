/*
 * Maps a friendship status to and from a numeric code and a Chinese label. Both lookups scan
 * values() in declaration order and fall back to Unknown when nothing matches.
 */
package cn.rongcloud.im.ui.info;

/**
 * 这个枚举是个人与好友关系类的枚举,用来区分
 * 此个人是否属于你的好友,待验证好友,或着是不认识的人等等。
 */
public enum FriendType {
	ISFRIEND(1,"好友"),
	NOFRIEND(2,"非好友"),
	VERIFYFRIEND(3,"待验证好友"),
	Unknown(-1,"未知");
	
	private final int val;
	private final String sval;

	FriendType(int val,String sval) {
		this.val = val;
		this.sval = sval;
	}

	public int getValue() {
		return val;
	}

	public String getStrValue() {
		return sval;
	}

	public static FriendType getEnumForId(int key)
	{
		for (FriendType op : values())
		{
			if (op.getValue() == key)
			{
				return op;
			}
		}
		return FriendType.Unknown;
	}
	
	public static FriendType getEnumForString(String key)
	{
		for (FriendType op : values())
		{
			// equals is called on the constant's label, so a null key matches nothing and yields
			// Unknown.
			if (op.getStrValue().equals(key))
			{
				return op;
			}
		}
		return FriendType.Unknown;
	}
};
