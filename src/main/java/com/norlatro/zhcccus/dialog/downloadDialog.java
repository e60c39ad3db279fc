/*
 * Downloads an APK through the system DownloadManager and shows its progress in a non-cancelable
 * dialog. onViewCreated labels the buttons from the "type" argument and enqueues the download for
 * the "url" argument. It then starts a NetSpeedTimer that posts to this fragment's Handler. Each
 * message with what 101010 updates the speed text and the queried percentage, and the dialog
 * closes itself at 100. The stored download id links downLoad, againDownload, removeDownload and
 * the progress query. The timer is stopped in onDestroy.
 */
package com.norlatro.zhcccus.dialog;

import android.app.DialogFragment;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlatro.zhcccus.R;

import java.io.File;

public class downloadDialog extends DialogFragment implements View.OnClickListener, Handler.Callback {
    private DownloadManager manager;
    private TextView number;
    private ProgressBar progressBar;
    private onClickLisenter lisenter;
    /**
     * This id is returned by enqueue and is used both to query progress and to remove the task.
     */
    private long downId;
    private TextView speed;
    private NetSpeedTimer mNetSpeedTimer;  //计时器（用于更新网速）
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = layoutInflater.inflate(R.layout.login_download_dialog, viewGroup, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels * 3 / 4, -2);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        progressBar = view.findViewById(R.id.progressBar);
        number = view.findViewById(R.id.number);
        speed = (TextView) view.findViewById(R.id.speed);
        Button cancel = (Button) view.findViewById(R.id.left_btn);
        cancel.setOnClickListener(this);
        Button sure = (Button) view.findViewById(R.id.right_btn);
        sure.setOnClickListener(this);
        Bundle argument = getArguments();
        // Type 1 offers exit and download again. Any other value, including a missing key (0),
        // offers cancel and run in background.
        if (argument.getInt("type") == 1) {
            cancel.setText("退出");
            sure.setText("重新下载");
        } else {
            cancel.setText("取消");
            sure.setText("置于后台");
        }
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // The download is enqueued before the timer is created, so downId is already set when the
        // first tick is handled.
        downLoad(argument.getString("url"));
        handler = new Handler(this);
        // The first tick comes after 1000 ms and then every 2000 ms. The Handler is created here
        // on the main thread, so handleMessage runs there.
        mNetSpeedTimer = new NetSpeedTimer(getActivity(), new NetSpeed(), handler)
                .setDelayTime(1000)
                .setPeriodTime(2000);
        mNetSpeedTimer.startSpeedTimer();
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onClick(View view) {
        // Without a listener the buttons do nothing, and because the dialog is non-cancelable it
        // then stays open.
        if (lisenter == null){
            return;
        }
        switch (view.getId()) {
            case R.id.left_btn:
                lisenter.leftOnClick();
                break;
            case R.id.right_btn:
                lisenter.rightOnClick();
                break;
        }
    }

    public void setOnClick(onClickLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public interface onClickLisenter {
        void leftOnClick();

        void rightOnClick();
    }

    /**
     * 更新版本操作。将apk下载到应用的外部下载目录
     */
    public void downLoad(String url) {
        manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request re = new DownloadManager.Request(Uri.parse(url));
        re.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);  //通知栏显示
        //设置文件保存的路径和文件名
        re.setTitle(getString(R.string.app_name));
        re.setDescription("正在下载最新版" + getString(R.string.app_name));
        // The file goes to the app-specific external Downloads directory and is named after the
        // app, so every download targets the same path.
        File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), getString(R.string.app_name) + ".apk");
        re.setDestinationUri(Uri.fromFile(file));
        downId = manager.enqueue(re);  //开始下载
    }

    public void againDownload(String URL) {
        try {
            // The old task and its partial file are removed before a new one is enqueued. If
            // remove throws, the exception is only logged and no new download starts.
            manager.remove(downId);  //移除下载任务并删除已下载文件
            downLoad(URL);
        } catch (Exception e) {
            Log.e("downLoad", "removeDownload: " + e.getMessage());
        }

    }

    public void removeDownload() {
        try {
            manager.remove(downId);  //移除下载任务并删除已下载文件
            // The dialog is dismissed only when the removal did not throw.
            dismiss();
        } catch (Exception e) {
            Log.e("downLoad", "removeDownload: " + e.getMessage());
        }

    }

    /**
     * 通过query查询下载进度百分比
     */
    private int getDownloadPercent(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = manager.query(query);
        // When no row matches the id, the method reports 0 percent.
        if (c.moveToFirst()) {
            int idx = c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int idx2 = c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            long endBytes = c.getLong(idx2);
            long startBytes = c.getLong(idx);
            c.close();
            // Bytes so far times 100 over the total, in long arithmetic; 5,242,880 of 20,971,520
            // bytes gives 25.
            return (int) (100L * startBytes / endBytes);
        }
        c.close();
        return 0;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only messages with this what value are handled. Returning false also lets the Handler
        // run its own handleMessage.
        if (msg.what == 101010) {
            speed.setText((String) msg.obj);
            // Each getDownloadPercent call runs a separate query, so the bar, the label and the
            // completion check read the progress independently.
            progressBar.setProgress(getDownloadPercent(downId));
            number.setText(getDownloadPercent(downId) + "%");
            if (getDownloadPercent(downId) == 100) {
                // This form of dismiss tolerates state loss, because the message can arrive after
                // the activity has saved its state.
                dismissAllowingStateLoss();
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // The timer is null when onViewCreated never ran, so the guard avoids stopping a timer
        // that was never started.
        if (mNetSpeedTimer != null) {
            mNetSpeedTimer.stopSpeedTimer();
        }
        super.onDestroy();
    }
}
