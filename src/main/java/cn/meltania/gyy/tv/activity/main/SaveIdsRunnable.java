/*
 * Looks up schoolId and classId in PreferenceStore, using the connection's activity as context. It
 * is scheduled by MainServiceConnection two seconds after the service binds.
 */
package cn.meltania.gyy.tv.activity.main;

import cn.meltania.gyy.tv.util.PreferenceStore;

/**
 * 读取学校和班级id
 */
class SaveIdsRunnable implements Runnable {
    final MainServiceConnection connection;

    SaveIdsRunnable(MainServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        PreferenceStore.getInstance().getString(connection.activity, "schoolId");
        PreferenceStore.getInstance().getString(connection.activity, "classId");
    }
}
