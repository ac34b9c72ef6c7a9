/*
 * Turns a business notice into chat message content and back. The constructor that takes bytes
 * parses a UTF-8 JSON body into the fields, and encode writes the fields out again. One shared
 * Gson instance handles both directions and skips the fields MessageContent declares, while the
 * base class's extra value is copied in and out by hand under the key "extra". Parsing goes
 * through a temporary instance, and copyFrom moves its values onto this one.
 */
package cn.rongcloud.im.im.message;

import cn.rongcloud.im.im.model.CommonExtraItem;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 图文消息: the business notices the platform sends into a chat (title, text, image, link, the
 * business type and company it is about, optional label/value rows and a voice read-out). On the
 * wire it is the JSON of these fields.
 */
@MessageTag(value = "LA:ImgTextMsg", flag = MessageTag.ISCOUNTED)
public class ImgTextMsg extends MessageContent {
    private String title;
    private String content;
    private String imageUrl;
    private String url;
    /** 消息类型, e.g. "GG" for an announcement */
    private String msgType;
    private String msgTypeName;
    /** 业务类型, see MessageBizType */
    private String bizType;
    private String entId;
    private String entName;
    /** yyyy-MM-dd HH:mm:ss */
    private String sendTime;
    /** whether the message is read out when it arrives */
    @SerializedName("isSound")
    private boolean sound;
    private String soundContent;
    private int playCount;
    /**
     * Carried as a JSON array of label/value objects; null when the body has no such key.
     */
    private ArrayList<CommonExtraItem> modeDtoList;

    /** Leaves out MessageContent's own fields; "extra" is written by hand. */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Every field declared on ImgTextMsg is still written, so a field added here becomes
            // part of the body without further changes.
            return f.getDeclaringClass() == MessageContent.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // No class is skipped outright, so nested CommonExtraItem rows are serialized too.
            return false;
        }
    }).create();

    public ImgTextMsg() {
    }

    /**
     * Reads a message from its wire form (the JSON text).
     */
    public ImgTextMsg(byte[] data) {
        // The base constructor receives the bytes first; a null body then leaves every field at
        // its default.
        super(data);
        if (data == null) {
            return;
        }
        try {
            // Throws when the text is not a JSON object, for example an array or a bare string;
            // the catch below treats that as a RuntimeException.
            JsonObject json = JsonParser.parseString(new String(data, "UTF-8")).getAsJsonObject();
            // Gson builds a separate instance; it ignores keys it does not know, and missing keys
            // leave fields null, 0 or false.
            ImgTextMsg msg = GSON.fromJson(json, ImgTextMsg.class);
            if (msg != null) {
                // A constructor cannot replace its own object, so fields are copied one by one; a
                // field added to the class must also be added to copyFrom, or decoding drops it.
                copyFrom(msg);
            }
            if (json.has("extra") && !json.get("extra").isJsonNull()) {
                // getAsString throws when "extra" is a JSON object; the fields copied above are
                // then kept but extra stays unset.
                setExtra(json.get("extra").getAsString());
            }
        } catch (UnsupportedEncodingException | RuntimeException e) {
            // an unreadable body leaves every field empty
        }
    }

    /**
     * Must list every serialized field; sound travels under the key "isSound" because of its
     * annotation, but here it is copied by its Java name.
     */
    private void copyFrom(ImgTextMsg msg) {
        title = msg.title;
        content = msg.content;
        imageUrl = msg.imageUrl;
        url = msg.url;
        msgType = msg.msgType;
        msgTypeName = msg.msgTypeName;
        bizType = msg.bizType;
        entId = msg.entId;
        entName = msg.entName;
        sendTime = msg.sendTime;
        sound = msg.sound;
        soundContent = msg.soundContent;
        playCount = msg.playCount;
        modeDtoList = msg.modeDtoList;
    }

    @Override
    public byte[] encode() {
        // By default Gson leaves null fields out, so an unset title is absent from the JSON rather
        // than written as null.
        JsonObject json = GSON.toJsonTree(this).getAsJsonObject();
        if (getExtra() != null) {
            // Added after serialization because the exclusion strategy keeps the base class's
            // fields out; a null extra is left out of the body.
            json.addProperty("extra", getExtra());
        }
        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees the UTF-8 charset, so this empty body is not expected.
            return new byte[0];
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgTypeName() {
        return msgTypeName;
    }

    public void setMsgTypeName(String msgTypeName) {
        this.msgTypeName = msgTypeName;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public String getSoundContent() {
        return soundContent;
    }

    public void setSoundContent(String soundContent) {
        this.soundContent = soundContent;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public ArrayList<CommonExtraItem> getModeDtoList() {
        return modeDtoList;
    }

    public void setModeDtoList(ArrayList<CommonExtraItem> modeDtoList) {
        this.modeDtoList = modeDtoList;
    }

    @Override
    public String toString() {
        // Only title, msgType, bizType, entId and sendTime are printed; the text, links and voice
        // read-out stay out of the string.
        return "ImgTextMsg{" + "title='" + title + '\'' + ", msgType='" + msgType + '\'' + ", bizType='" + bizType + '\''
                + ", entId='" + entId + '\'' + ", sendTime='" + sendTime + '\'' + '}';
    }
}
