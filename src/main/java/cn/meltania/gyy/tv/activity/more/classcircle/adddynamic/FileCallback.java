/*
 * This is the one hook for passing a photo File back.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adddynamic;

import java.io.File;

public interface FileCallback {
    void setPhotoFile(File file);
}
