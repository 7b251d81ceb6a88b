/*
 * Turns an alarm broadcast into a status-bar notification and a toast. It reads the id, title,
 * content, badge count and sound flag from the intent extras, and tapping the notification opens
 * AppActivity.
 */
package org.cocos2dx.lua;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.yx.kxszp.game.R;

public class AlarmBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // getExtras() returns null when the intent carries no extras, so the broadcast must be
        // sent with them.
        Bundle mBundle = intent.getExtras();
        int ID = mBundle.getInt("ID", 1);
        String mTitle = mBundle.getString("title");
        String mContent = mBundle.getString("content");
        int mBadgeNumber = mBundle.getInt("badgeNumber", 1);
        boolean isSound = mBundle.getBoolean("isSound");

        NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);//获取状态通知栏管理
        Intent mIntent = new Intent(context, AppActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // ID is both the request code and the notification id, so a repeat with the same ID
        // replaces the earlier notification. FLAG_UPDATE_CURRENT keeps the pending intent current.
        PendingIntent mContentIntent = PendingIntent.getActivity(context, ID, mIntent,  PendingIntent.FLAG_UPDATE_CURRENT);

        // Sound is the only default enabled, and only when isSound is true.
        Notification notification = new Notification.Builder(context).setContentTitle(mTitle).setContentText(mContent).setSmallIcon(R.drawable.icon).setNumber(mBadgeNumber).setContentIntent(mContentIntent).setDefaults(isSound ? Notification.DEFAULT_SOUND : 0).build();
        mNotificationManager.notify(ID, notification);

        Toast.makeText(context, mContent, Toast.LENGTH_LONG).show();
    }
}
