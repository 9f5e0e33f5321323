/*
 * Callback that receives a single int index result.
 */
package cn.meltania.gyy.tv.callback.index;

public interface IntIndexCallback {
        public void onIndex(int index);
    }
