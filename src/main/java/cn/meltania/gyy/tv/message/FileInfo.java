/*
 * Holds descriptive data about one file, namely an id, name, path, size, MD5 text and MIME type,
 * as a plain Serializable bean with a getter and setter for each field. Nothing is validated, so
 * reference fields stay null and size stays 0 until they are set.
 */
package cn.meltania.gyy.tv.message;

import java.io.Serializable;

public class FileInfo implements Serializable {
    private String id;
    private String name;
    private String path;
    /**
     * Held as an int, so it can represent values only up to Integer.MAX_VALUE.
     */
    private int size;
    private String md5;
    private String mimeType;
    
    public String getId() {
        return id;
    }
    public void setSize(int size) {
        this.size = size;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getSize() {
        return size;
    }
    public void setMd5(String md5) {
        this.md5 = md5;
    }
    public String getMd5() {
        return md5;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public String getPath() {
        return path;
    }
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
    public String getMimeType() {
        return mimeType;
    }
}
