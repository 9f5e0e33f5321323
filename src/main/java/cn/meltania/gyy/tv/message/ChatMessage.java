/*
 * Models one chat message as a set of string fields and converts it to and from JSON text.
 * fromJson parses a JSON object into a fresh instance through the setters. toJson and toJsonString
 * build a JSON object back, writing only fields that are non-null and non-empty. Every value,
 * including times, lengths and status codes, is held as a String, and equals treats two messages
 * sharing a non-empty fileId as the same message.
 */
package cn.meltania.gyy.tv.message;

import cn.meltania.gyy.tv.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息
 */
public class ChatMessage {
    /**
     * Fields start as empty strings so the JSON writers leave them out until they are set; msgType
     * and msgStatus start at "0" instead, so those two keys appear in the output by default.
     */
    private String from = "";
    private String fromId = "" ;
    private String fromType = "" ;
    private String to = "";
    private String toId = "" ;
    private String clsId = "";
    private String msgType = "0";
    private String msg = "";
    /**
     * Holds epoch milliseconds as decimal text; every constructor sets it through the no-arg one,
     * and fromJson overwrites it with the parsed value.
     */
    private String sendTime = "";
    private String fileId = "";
    private String fileName = "";
    private String fileContent = "";
    private String fileUrl = "";
    private String length = "";
    private String msgStatus = "0";
    /**
     * width and height have setters but no getters; they leave the object only through toJson and
     * toJsonString, and fromJson never reads them.
     */
    private String width = "";
    private String height = "";
    
    /**
     * String.valueOf(System.currentTimeMillis()) gives the send time as plain digits, which is the
     * same form fromJson and the writers carry unchanged.
     */
    public ChatMessage() {
        sendTime = String.valueOf(System.currentTimeMillis());
    }
    
    /**
     * msgType keeps its default "0" while msgStatus becomes "1", unlike the no-arg default of "0";
     * the file fields, clsId, width and height stay empty, so toJson omits them.
     */
    public ChatMessage(String from, String fromId, String fromType,
            String to, String toId, String msg) {
        this();
        this.from = from;
        this.fromId = fromId;
        this.fromType = fromType;
        this.to = to;
        this.toId = toId;
        this.msg = msg;
        this.msgStatus = "1";
    }

    /**
     * Sets msgType and msgStatus explicitly along with the file fields, while clsId, fileUrl,
     * width and height stay empty. sendTime is read from the clock again after this() has already
     * set it, so the stored value is taken at the end of construction.
     */
    public ChatMessage(String from, String fromId, String fromType,
            String to, String toId, String msgType, String msg, String fileId,
            String fileName, String fileContent, String length, String msgStatus) {
        this();
        this.from = from;
        this.fromId = fromId;
        this.fromType = fromType;
        this.to = to;
        this.toId = toId;
        this.msgType = msgType;
        this.msg = msg;
        this.fileId = fileId;
        this.fileName = fileName;
        this.fileContent = fileContent;
        this.length = length;
        this.msgStatus = msgStatus;
        this.sendTime = String.valueOf(System.currentTimeMillis());
    }

    /**
     * Starts from a no-arg instance. If the text is not a JSON object, the JSONObject constructor
     * throws, the exception is printed, and a message holding only the defaults comes back instead
     * of null: a fresh sendTime, with msgType and msgStatus set to "0". Otherwise each field is
     * copied by its key through JsonUtils.getString and the matching setter, so the key names here
     * must match the ones the writers use.
     */
    public static ChatMessage fromJson(String jsonString) {
        ChatMessage msg = new ChatMessage();
        try {
            JSONObject json = new JSONObject(jsonString);
            msg.setFrom(JsonUtils.getString(json, "from"));
            msg.setFromId(JsonUtils.getString(json, "fromId"));
            msg.setFromType(JsonUtils.getString(json, "fromType"));
            msg.setTo(JsonUtils.getString(json, "to"));
            msg.setToId(JsonUtils.getString(json, "toId"));
            msg.setMsgType(JsonUtils.getString(json,"msgType"));
            msg.setMsg(JsonUtils.getString(json, "msg"));
            msg.setSendTime(JsonUtils.getString(json, "sendTime"));
            msg.setFileId(JsonUtils.getString(json,"fileId"));
            msg.setFileName(JsonUtils.getString(json,"fileName"));
            msg.setFileContent(JsonUtils.getString(json,"fileContent"));
            msg.setFileUrl(JsonUtils.getString(json, "fileUrl"));
            msg.setLength(JsonUtils.getString(json,"length"));
            msg.setMsgStatus(JsonUtils.getString(json, "msgStatus"));
            msg.setClsId(JsonUtils.getString(json, "clsId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }
    
    /**
     * Each field has its own try so that a JSONException on one key cannot stop later keys from
     * being written. A field is written only when it is non-null and non-empty. For example, a
     * no-arg message given only setMsg("hi") produces msgType "0", msg "hi", sendTime and
     * msgStatus "0", and nothing else.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            if (from != null && !"".equals(from)) {
                json.put("from", from);
            }
        } catch (JSONException e) {
        }
        try {
            if (fromId != null && !"".equals(fromId)) {
                json.put("fromId", fromId);
            }
        } catch (JSONException e) {
        }
        try {
            if (fromType != null && !"".equals(fromType)) {
                json.put("fromType", fromType);
            }
        } catch (JSONException e) {
        }
        try {
            if (to != null && !"".equals(to)) {
                json.put("to", to);
            }
        } catch (JSONException e) {
        }
        try {
            if (toId != null && !"".equals(toId)) {
                json.put("toId", toId);
            }
        } catch (JSONException e) {
        }
        try {
            if (msgType != null && !"".equals(msgType)) {
                json.put("msgType", msgType);
            }
        } catch (JSONException e) {
        }
        try {
            if (msg != null && !"".equals(msg)) {
                json.put("msg", msg);
            }
        } catch (JSONException e) {
        }
        try {
            if (sendTime != null && !"".equals(sendTime)) {
                json.put("sendTime", sendTime);
            }
        } catch (JSONException e) {
        }
        try {
            if (fileId != null && !"".equals(fileId)) {
                json.put("fileId", fileId);
            }
        } catch (JSONException e) {
        }
        try {
            if (fileName != null && !"".equals(fileName)) {
                json.put("fileName", fileName);
            }
        } catch (JSONException e) {
        }
        try {
            if (fileUrl != null && !"".equals(fileUrl)) {
                json.put("fileUrl", fileUrl);
            }
        } catch (JSONException e) {
        }
        // fileContent is the one key written here that toJsonString skips; every other block
        // matches toJsonString, so the two outputs differ only by this key.
        try {
            if (fileContent != null && !"".equals(fileContent)) {
                json.put("fileContent", fileContent);
            }
        } catch (JSONException e) {
        }
        try {
            if (length != null && !"".equals(length)) {
                json.put("length", length);
            }
        } catch (JSONException e) {
        }
        try {
            if (msgStatus != null && !"".equals(msgStatus)) {
                json.put("msgStatus", msgStatus);
            }
        } catch (JSONException e) {
        }
        try {
            if (clsId != null && !"".equals(clsId)) {
                json.put("clsId", clsId);
            }
        } catch (JSONException e) {
        }
        
        try {
            if (width != null && !"".equals(width)) {
                json.put("width", width);
            }
        } catch (JSONException e) {
        }
        
        try {
        	if (height != null && !"".equals(height)) {
        		json.put("height", height);
        	}
        } catch (JSONException e) {
        }
        
        // JSONObject.toString gives compact JSON text with no added whitespace, suitable for
        // sending as a single line.
        return json.toString();
    }
    
    // Same as toJson, but leaves out the file content
    public String toJsonString() {
        // Repeats toJson block for block, with the same non-null, non-empty rule per field, so a
        // field added to one writer must also be added here to keep the two outputs in step.
        JSONObject json = new JSONObject();
        try {
            if (from != null && !"".equals(from)) {
                json.put("from", from);
            }
        } catch (JSONException e) {
        }
        try {
            if (fromId != null && !"".equals(fromId)) {
                json.put("fromId", fromId);
            }
        } catch (JSONException e) {
        }
        try {
            if (fromType != null && !"".equals(fromType)) {
                json.put("fromType", fromType);
            }
        } catch (JSONException e) {
        }
        try {
            if (to != null && !"".equals(to)) {
                json.put("to", to);
            }
        } catch (JSONException e) {
        }
        try {
            if (toId != null && !"".equals(toId)) {
                json.put("toId", toId);
            }
        } catch (JSONException e) {
        }
        try {
            if (msgType != null && !"".equals(msgType)) {
                json.put("msgType", msgType);
            }
        } catch (JSONException e) {
        }
        try {
            if (msg != null && !"".equals(msg)) {
                json.put("msg", msg);
            }
        } catch (JSONException e) {
        }
        try {
            if (sendTime != null && !"".equals(sendTime)) {
                json.put("sendTime", sendTime);
            }
        } catch (JSONException e) {
        }
        try {
            if (fileId != null && !"".equals(fileId)) {
                json.put("fileId", fileId);
            }
        } catch (JSONException e) {
        }
        try {
            if (fileName != null && !"".equals(fileName)) {
                json.put("fileName", fileName);
            }
        } catch (JSONException e) {
        }
        try {
            if (fileUrl != null && !"".equals(fileUrl)) {
                json.put("fileUrl", fileUrl);
            }
        } catch (JSONException e) {
        }
        try {
            if (length != null && !"".equals(length)) {
                json.put("length", length);
            }
        } catch (JSONException e) {
        }
        try {
            if (msgStatus != null && !"".equals(msgStatus)) {
                json.put("msgStatus", msgStatus);
            }
        } catch (JSONException e) {
        }
        try {
            if (clsId != null && !"".equals(clsId)) {
                json.put("clsId", clsId);
            }
        } catch (JSONException e) {
        }
        try {
            if (width != null && !"".equals(width)) {
                json.put("width", width);
            }
        } catch (JSONException e) {
        }
        try {
        	if (height != null && !"".equals(height)) {
        		json.put("height", height);
        	}
        } catch (JSONException e) {
        }
        return json.toString();
    }

    /**
     * Setters store values exactly as given, null included; both JSON writers treat null like an
     * empty string and omit the key.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }
    
    public void setToId(String toId) {
        this.toId = toId;
    }

    /**
     * Two messages count as equal when the other one's fileId is non-empty and matches this one's.
     * For example, two copies of a message with fileId "f1" compare equal even if their sendTime
     * differs. In every other case, including an empty fileId, the result falls back to Object
     * identity, and list lookups such as contains or remove follow this rule.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ChatMessage) {
            ChatMessage msg = (ChatMessage) o;
            if (msg.getFileId() != null && !"".equals(msg.getFileId()) && msg.getFileId().equals(this.getFileId())) {
                return true;
            }
        }
        return super.equals(o);
    }

    public String getToId() {
        return toId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendTime() {
        return sendTime;
    }
    
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }

    public String getFileContent() {
        return fileContent;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getLength() {
        return length;
    }

    /**
     * There is no getter for msgStatus, so its value can be read back only through the JSON
     * writers.
     */
    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getClsId() {
        return clsId;
    }

    public void setClsId(String clsId) {
        this.clsId = clsId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }
    
}
