/*
 * Reacts to DownloadManager broadcasts. A click on a download notification only prints the clicked
 * download ids. A completed download has its id handed, with the receiving context, to
 * Utils.SelectDownload and is then printed.
 */
package com.norlatro.zhcccus.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlatro.zhcccus.util.Utils;

import java.util.Arrays;

public class DownloadManagerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
            System.out.println("用户点击了通知");
            long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            System.out.println("ids: " +  Arrays.toString(ids));
        } else if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            System.out.println("下载完成");
            // If the broadcast has no download id, -1 is read and still passed on to
            // Utils.SelectDownload.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);


            Utils.SelectDownload(id, context);

            System.out.println("id: " + id);
        }
    }
}
