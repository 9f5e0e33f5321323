/*
 * Runnable posted by ResetClickListener; when it runs, it makes the chat activity check its
 * connection again through the listener's owner.
 */
package cn.meltania.gyy.tv.activity.contactparents;

class DelayedResetRunnable implements Runnable {
        final ResetClickListener owner;

        DelayedResetRunnable(ResetClickListener owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
        	owner.owner.checkConnection();
        }
    }
