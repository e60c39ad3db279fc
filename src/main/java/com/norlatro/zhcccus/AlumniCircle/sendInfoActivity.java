/*
 * Screen that either composes a new alumni post or forwards an existing one; onCreate fixes the
 * mode by whether sendBean arrived. In compose mode, picked pictures go from choosePicture to
 * onActivityResult, then to copyPicture on a worker thread, then into the pictures list and
 * AdapterPicture. Label and place come back as selectLabelEvent through EventBus, registered in
 * onCreate and unregistered in onDestroy. The title bar's right button calls sendDynamic or
 * forward. Both set sending and show the prompt dialog, and sent, failed or onFailure clear them,
 * so only one request runs at a time.
 */
package com.norlatro.zhcccus.AlumniCircle;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.Adapter.AdapterPicture;
import com.norlatro.zhcccus.AlumniCircle.Adapter.forwardPictureAdapter;
import com.norlatro.zhcccus.AlumniCircle.Event.sentInfoEvent;
import com.norlatro.zhcccus.AlumniCircle.base.MyGridLayoutManager;
import com.norlatro.zhcccus.AlumniCircle.bean.alumniInfoBean;
import com.norlatro.zhcccus.AlumniCircle.bean.forwardBody;
import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
import com.norlatro.zhcccus.AlumniCircle.http.logUtil;
import com.norlatro.zhcccus.Event.selectLabelEvent;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.RetrofitNetUtils;
import com.norlatro.zhcccus.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发动态 / 转发动态。
 * Without extras it composes a new post: text, up to nine pictures, a label (addLabelActivity) and a
 * place (addLocationActivity), sent as multipart to schoolmate/saveSpeak (success 1000).
 * With extra "bundle" → Serializable "sendBean" (an alumniInfoBean) it forwards that post: the
 * original is shown under the reason box and schoolmate/forwardingDynamics is called (success 1,
 * like the other forwarding calls). Either way a sentInfoEvent is posted and the screen closes.
 */
public class sendInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the picture picker; onActivityResult ignores any result that carries a
     * different code.
     */
    private static final int REQUEST_PICTURE = 100;
    /**
     * The picker allows many picks, so this cap is applied only when copies are merged on the UI
     * thread; copies beyond it are deleted.
     */
    private static final int MAX_PICTURE = 9;
    /** 标签、位置选择里的“不显示”，即不带标签或位置 */
    private static final String NONE = "不显示";

    private EditText content;
    private TextView label;
    private TextView location;
    private RecyclerView recyclerView;
    private AdapterPicture adapter;
    /** Local copies of the chosen pictures, in the order shown. */
    private List<String> pictures = new ArrayList<>();
    /** The post being forwarded; null when composing a new post. */
    private alumniInfoBean sendBean;
    /**
     * Name and id of the chosen label, set by selectLabel. null means no label, and typeId is sent
     * only when it is non-empty.
     */
    private String typeName;
    private String typeId;
    /**
     * Chosen place, set by selectLabel. null means none, and longitude and latitude are sent only
     * together with a non-empty address.
     */
    private String address;
    private String longitude;
    private String latitude;
    /**
     * True from just before a request is queued until sent, failed or onFailure runs. sendDynamic
     * and forward return early while it is set, so repeated taps send only once.
     */
    private boolean sending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_info);
        // Registration has to happen before the label or place screens can answer; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        // No bundle, or a bundle without sendBean, leaves sendBean null and the screen in compose
        // mode.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            sendBean = (alumniInfoBean) bundle.getSerializable("sendBean");
        }
        // initView branches on sendBean, so it must run after the extras are read.
        initView();
    }

    private void initView() {
        ImageView titleLeft = findViewById(R.id.titleLeft);
        titleLeft.setOnClickListener(this);
        TextView title = findViewById(R.id.title);
        TextView titleRight = findViewById(R.id.titleRight);
        titleRight.setOnClickListener(this);
        content = findViewById(R.id.content);
        label = findViewById(R.id.label);
        label.setOnClickListener(this);
        location = findViewById(R.id.location);
        location.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayout forwardLayout = findViewById(R.id.forwardLayout);
        if (sendBean == null) {
            title.setText(R.string.alumniSendTitle);
            content.setHint(R.string.alumniSendHint);
            forwardLayout.setVisibility(View.GONE);
            // Three columns, with scrolling turned off on the grid itself.
            MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 3);
            gridLayoutManager.setScrollEnabled(false);
            recyclerView.setLayoutManager(gridLayoutManager);
            // The cells are squares of a third of the grid's width, known only after layout.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Cell size in pixels: a 1080 px wide grid at density 3 gives 1080 / 3 - 12 =
                    // 348.
                    adapter = new AdapterPicture(recyclerView.getWidth() / 3 - dip2px(4));
                    adapter.setOnDeleteLisenter(new AdapterPicture.onDeleteListener() {
                        @Override
                        public void addPhoto() {
                            choosePicture();
                        }

                        @Override
                        public void deletePosition(int position) {
                            // A stale position outside the list is ignored instead of throwing.
                            if (position >= 0 && position < pictures.size()) {
                                // remove returns the path, so the cached copy is deleted before
                                // the adapter gets the shortened list.
                                new File(pictures.remove(position)).delete();
                                adapter.addData(pictures);
                            }
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    // Pictures copied before this runnable ran are shown here, because
                    // onActivityResult skips the adapter while it is still null.
                    adapter.addData(pictures);
                }
            });
        } else {
            title.setText(R.string.alumniForwardTitle);
            content.setHint(R.string.alumniForwardHint);
            // A forward sends no pictures, label or place, so those controls are hidden.
            recyclerView.setVisibility(View.GONE);
            label.setVisibility(View.GONE);
            location.setVisibility(View.GONE);
            forwardLayout.setVisibility(View.VISIBLE);
            showForward();
        }
    }

    /**
     * Shows the original post under the reason box: "author：text" and its pictures. A forward of
     * a forward shows the original author (OTHERSNICK_NAME) and starts the reason with the
     * forwarder's chain "//@nick:reason".
     */
    private void showForward() {
        String name;
        // An empty ORIGINAL_SOURCE means sendBean is itself an original post, so its own author is
        // shown.
        if (TextUtils.isEmpty(sendBean.getORIGINAL_SOURCE())) {
            name = sendBean.getSPEAK_NICKNAME();
        } else {
            // For a forward the original author is shown, and the forwarder's reason is kept as a
            // chain. Nick "nick" with reason "ok" prefills "//@nick:ok"; a null reason gives
            // "//@nick:".
            name = sendBean.getOTHERSNICK_NAME();
            if (!TextUtils.isEmpty(sendBean.getSPEAK_NICKNAME())) {
                String reason = sendBean.getSPEAK_REASON() == null ? "" : sendBean.getSPEAK_REASON();
                content.setText("//@" + sendBean.getSPEAK_NICKNAME() + ":" + reason);
                // The cursor goes to the start, so the new reason is typed ahead of the chain.
                content.setSelection(0);
            }
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(name)) {
            text.append(name).append("：");
            // The bold span covers only "name：", because it is set before the content is appended;
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps later text out of it.
            text.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (sendBean.getSPEAK_CONTENT() != null) {
            text.append(Utils.getContent(sendBean.getSPEAK_CONTENT()));
        }
        TextView forwardContent = findViewById(R.id.forwardContent);
        forwardContent.setText(text);
        final RecyclerView forwardPicture = findViewById(R.id.forwardPicture);
        final List<String> accessory = sendBean.getSPEAK_ACCESSORY();
        if (accessory != null && accessory.size() > 0) {
            // A single picture gets one full-width column; two or more get a three-column grid.
            MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, accessory.size() > 1 ? 3 : 1);
            gridLayoutManager.setScrollEnabled(false);
            forwardPicture.setLayoutManager(gridLayoutManager);
            // The adapter needs the list's width, which is known only after layout.
            forwardPicture.post(new Runnable() {
                @Override
                public void run() {
                    // forwardPictureAdapter trims the list it is given, so it gets a copy.
                    forwardPicture.setAdapter(new forwardPictureAdapter(new ArrayList<>(accessory), forwardPicture.getWidth(), sendInfoActivity.this));
                }
            });
        } else {
            // When the original has no pictures, the picture list is hidden.
            forwardPicture.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeft:
                finish();
                break;
            case R.id.titleRight:
                // The same button either posts or forwards, depending on the mode.
                if (sendBean == null) {
                    sendDynamic();
                } else {
                    forward();
                }
                break;
            case R.id.label:
                Intent labelIntent = new Intent(this, addLabelActivity.class);
                // The current label name (null when none) goes to the picker. Its answer comes
                // back through selectLabel, not onActivityResult.
                labelIntent.putExtra("label", typeName);
                startActivity(labelIntent);
                break;
            case R.id.location:
                Intent locationIntent = new Intent(this, addLocationActivity.class);
                // The place works the same way: the current address goes out and the result comes
                // back through selectLabel.
                locationIntent.putExtra("location", address);
                startActivity(locationIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 标签(type 0)或位置(type 1)选择结果；“不显示”清除之前的选择。
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void selectLabel(selectLabelEvent event) {
        // An empty name or NONE clears the choice. Type 0 is the label, 1 is the place, and any
        // other type changes nothing.
        boolean none = TextUtils.isEmpty(event.getName()) || NONE.equals(event.getName());
        if (event.getType() == 0) {
            typeName = none ? null : event.getName();
            typeId = none ? null : event.getTypeId();
            if (none) {
                label.setText(R.string.alumniAddLabel);
            } else {
                label.setText(typeName);
            }
        } else if (event.getType() == 1) {
            address = none ? null : event.getName();
            // All three place values are cleared together, so stale coordinates never go out
            // without an address.
            longitude = none ? null : event.getLongitude();
            latitude = none ? null : event.getLatitude();
            if (none) {
                location.setText(R.string.alumniAddLocation);
            } else {
                location.setText(address);
            }
        }
    }

    private void choosePicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Because multiple picks are allowed, the result may carry a ClipData instead of a single
        // Uri.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        try {
            startActivityForResult(intent, REQUEST_PICTURE);
        } catch (ActivityNotFoundException e) {
            // If no app handles the intent, a toast is shown instead of a crash.
            Utils.showShortToast(this, getString(R.string.c_photo_album_failed));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A different request, a cancelled pick or missing data all end here with nothing changed.
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null) {
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        // Several picks arrive in ClipData and a single one in getData. When both are absent the
        // list stays empty and the thread has nothing to copy.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // The picked pictures are copied into the cache on a thread, so they can be shown and
        // uploaded as files; only as many as fit under nine are kept.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> copies = new ArrayList<>();
                boolean failed = false;
                for (Uri uri : uris) {
                    String path = copyPicture(uri);
                    if (path == null) {
                        // A failed copy is skipped. The others are still kept, and one toast
                        // reports the failure.
                        failed = true;
                    } else {
                        copies.add(path);
                    }
                }
                // The flag is copied to a final local so the UI-thread runnable can read it.
                final boolean anyFailed = failed;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only this UI-thread step adds to pictures, so the cap holds. With 7
                        // already chosen and 4 new copies, 2 are added and 2 are deleted.
                        for (String path : copies) {
                            if (pictures.size() < MAX_PICTURE) {
                                pictures.add(path);
                            } else {
                                new File(path).delete();
                            }
                        }
                        if (anyFailed) {
                            Utils.showShortToast(sendInfoActivity.this, getString(R.string.alumniPictureFail));
                        }
                        // adapter stays null until the grid's post runnable runs, and that
                        // runnable then shows the list itself.
                        if (adapter != null) {
                            adapter.addData(pictures);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Copies one picked picture into cache/alumniSend and returns the copy's path, or null.
     */
    private String copyPicture(Uri uri) {
        File dir = new File(getCacheDir(), "alumniSend");
        // If the cache folder is missing and cannot be created, the copy fails.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            String mime = getContentResolver().getType(uri);
            // The extension comes from the MIME type and defaults to jpg when either is unknown.
            // sendDynamic later reads it back to pick each part's type.
            String extension = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            // nanoTime keeps file names distinct within the folder across picks.
            file = new File(dir, System.nanoTime() + "." + (extension == null ? "jpg" : extension));
            in = getContentResolver().openInputStream(uri);
            // With no stream nothing has been written yet, so there is no file to remove.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            // Copies in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            // An unreadable pick (no permission, provider gone) is reported as a failed picture.
            logUtil.e(TAG, "copyPicture: " + e.getMessage());
            // A half-written copy is removed, so no partial file stays in the cache.
            if (file != null) {
                file.delete();
            }
            return null;
        } finally {
            // Both streams are closed on every path. A failing close is ignored because the
            // outcome is already decided.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 发新动态：multipart schoolmate/saveSpeak. Text fields: userId, content, and typeId, address,
     * longitude, latitude when chosen; each picture is a "file" part.
     */
    private void sendDynamic() {
        // A tap while a request is in flight does nothing.
        if (sending) {
            return;
        }
        String text = content.getText().toString().trim();
        // Text alone or pictures alone is enough; only both empty is refused. Whitespace-only text
        // counts as empty because it was trimmed.
        if (TextUtils.isEmpty(text) && pictures.isEmpty()) {
            Utils.showShortToast(this, getString(R.string.alumniSendEmpty));
            return;
        }
        MediaType textType = MediaType.parse("text/plain");
        Map<String, RequestBody> map = new HashMap<>();
        // content is sent even when it is empty, as in a pictures-only post.
        map.put("userId", RequestBody.create(textType, LoginUtils.getUserId(this)));
        map.put("content", RequestBody.create(textType, text));
        if (!TextUtils.isEmpty(typeId)) {
            map.put("typeId", RequestBody.create(textType, typeId));
        }
        if (!TextUtils.isEmpty(address)) {
            map.put("address", RequestBody.create(textType, address));
            // Coordinates go only with an address, and a missing one is sent as an empty string.
            map.put("longitude", RequestBody.create(textType, longitude == null ? "" : longitude));
            map.put("latitude", RequestBody.create(textType, latitude == null ? "" : latitude));
        }
        // Snapshot of what is sent, so the files deleted after success are exactly the uploaded
        // ones, even if pictures changes in the meantime.
        final List<String> sent = new ArrayList<>(pictures);
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : sent) {
            File file = new File(path);
            // The part's type comes from the copy's extension, or image/jpeg when it is unknown.
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            String mime = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            RequestBody body = RequestBody.create(MediaType.parse(mime == null ? "image/jpeg" : mime), file);
            // Every picture uses the same part name, "file".
            parts.add(MultipartBody.Part.createFormData("file", file.getName(), body));
        }
        // Set only after validation, so an early return never leaves the screen locked.
        sending = true;
        showPromptDialog();
        AlumnihttpHelper.getInstance().sendDynamic(map, parts).enqueue(new Callback<MyHttpResult>() {
            @Override
            public void onResponse(Call<MyHttpResult> call, Response<MyHttpResult> response) {
                // saveSpeak reports success as 1000. The cached copies are deleted only then, so
                // after a failure they remain for another try.
                if (response.body() != null && response.body().getStatus() == 1000) {
                    for (String path : sent) {
                        new File(path).delete();
                    }
                    sent(response.body());
                } else {
                    // A null body goes to failed and shows its generic toast.
                    failed(response.body());
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult> call, Throwable t) {
                // onFailure does not go through failed, so it has to clear the flag and the dialog
                // itself.
                sending = false;
                dismissPromptDialog();
                RetrofitNetUtils.isNet(t, sendInfoActivity.this);
                logUtil.e(TAG, "saveSpeak: " + t.getMessage());
            }
        });
    }

    /**
     * 转发：schoolmate/forwardingDynamics with the post, its original and the reason.
     */
    private void forward() {
        if (sending) {
            return;
        }
        // The original of the chain is the post's ORIGINAL_SOURCE, or its own SPEAK_ID when it is
        // not a forward. Forwarding a forward of post A sends A.
        String source = TextUtils.isEmpty(sendBean.getORIGINAL_SOURCE()) ? sendBean.getSPEAK_ID() : sendBean.getORIGINAL_SOURCE();
        // The trimmed reason may be empty; unlike sendDynamic, nothing here is validated.
        forwardBody body = new forwardBody(LoginUtils.getUserId(this), sendBean.getSPEAK_ID(), source, content.getText().toString().trim());
        sending = true;
        showPromptDialog();
        AlumnihttpHelper.getInstance().forward(body).enqueue(new Callback<MyHttpResult>() {
            @Override
            public void onResponse(Call<MyHttpResult> call, Response<MyHttpResult> response) {
                // forwardingDynamics reports success as 1, not 1000.
                if (response.body() != null && response.body().getStatus() == 1) {
                    sent(response.body());
                } else {
                    failed(response.body());
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult> call, Throwable t) {
                sending = false;
                dismissPromptDialog();
                RetrofitNetUtils.isNet(t, sendInfoActivity.this);
                logUtil.e(TAG, "forward: " + t.getMessage());
            }
        });
    }

    private void sent(MyHttpResult result) {
        // Clears the guard and the dialog, shows a toast, posts sentInfoEvent for any subscriber,
        // then closes the screen.
        sending = false;
        dismissPromptDialog();
        Utils.showShortToast(this, getString(R.string.alumniSendSuccess));
        EventBus.getDefault().post(new sentInfoEvent());
        finish();
    }

    private void failed(MyHttpResult result) {
        sending = false;
        dismissPromptDialog();
        // Shows the server's message when there is one, otherwise the generic failure text. The
        // screen stays open for another try.
        if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            Utils.showShortToast(this, result.getMsg());
        } else {
            Utils.showShortToast(this, getString(R.string.alumniSendFail));
        }
    }

    private int dip2px(int dp) {
        // Rounds to the nearest pixel: 4 dp at density 2.75 is 11.0 + 0.5 = 11.5, cast to 11.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
