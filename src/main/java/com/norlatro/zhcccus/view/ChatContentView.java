/*
 * Renders one conversation's messages in a pull-down list. Each ChatMessage becomes one row in one
 * of three layouts: a centered tip row, an incoming row or an outgoing row. The host screen hands
 * over its message list through setData, the peer or room id through setToUserId and group mode
 * through set_is_group, then calls a notify method after changing that list, which the adapter
 * reads live. Binding a row also has side effects: it can post a read receipt on EventBus, write
 * flags to the database and count a group message's readers once. Taps on avatars, names, bubbles
 * and status icons go to MessageEventListener, to new activities, to the voice player or
 * downloader, or to a popup menu whose delete action is sent as a broadcast.
 */
package com.norlatro.zhcccus.view;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norlatro.zhcccus.MucChatRead.MucChatReadActivity;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.adapter.MessageSendChat;
import com.norlatro.zhcccus.audio_x.VoicePlayer;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.message.ChatMessage;
import com.norlatro.zhcccus.bean.message.XmppMessage;
import com.norlatro.zhcccus.contact.ContactDetailsActivity;
import com.norlatro.zhcccus.db.dao.ChatMessageDao;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.downloader.DownloadListener;
import com.norlatro.zhcccus.downloader.Downloader;
import com.norlatro.zhcccus.downloader.FailReason;
import com.norlatro.zhcccus.helper.AvatarHelper;
import com.norlatro.zhcccus.ui.message.ChatActivity;
import com.norlatro.zhcccus.ui.message.MucChatActivity;
import com.norlatro.zhcccus.ui.tool.SingleImagePreviewActivity;
import com.norlatro.zhcccus.util.Constants;
import com.norlatro.zhcccus.util.DES;
import com.norlatro.zhcccus.util.PreferenceUtils;
import com.norlatro.zhcccus.util.TimeUtils;
import com.norlatro.zhcccus.util.ToastUtil;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import de.greenrobot.event.EventBus;

/**
 * 聊天界面的消息列表（单聊、群聊）：下拉加载更早的消息（PullDownListView），
 * 每条消息一行：头像、群里的昵称、时间、气泡（文字/图片/语音/视频/文件/位置/名片/红包），
 * 自己的消息显示发送状态（发送中、失败可点击重发）和已读标记；提示类消息（撤回、系统提示）居中显示。
 * 点击交给 MessageEventListener；长按气泡可复制、转发（选一个好友或群，打开那个聊天由它发出）、撤回（自己已送达的消息）、
 * 删除（发 CHAT_MESSAGE_DELETE_ACTION 广播）。
 * 显示收到的消息时发出已读回执（type 26，content 为该消息的 packetId；群里只在开启“显示已读”时）。
 */
public class ChatContentView extends PullDownListView {

    // 加密消息的密钥，与 ChatActivity / MucChatActivity 加密时用的一致
    private static final String DES_KEY_SINGLE = "12345678";
    /**
     * getContent picks between the two keys only by mIsGroup at bind time. set_is_group rebinds
     * every row, so encrypted text is decoded again with the right key once the mode is set.
     */
    private static final String DES_KEY_MUC = "DES_KEY_PLACEHOLDER";
    // 两条消息相隔超过 5 分钟时显示时间
    private static final long TIME_GAP = 5 * 60;

    /**
     * These are the values getItemViewType returns and getView uses to pick a layout. They must
     * stay within 0 to getViewTypeCount() minus one, which is 3, because ListView keeps its
     * recycled views in one pool per type.
     */
    private static final int VIEW_TYPE_TIP = 0;
    private static final int VIEW_TYPE_FROM = 1;
    private static final int VIEW_TYPE_TO = 2;

    private Context mContext;
    private List<ChatMessage> mChatMessages;
    private ChatContentAdapter mAdapter;
    /**
     * Keys every DAO call, the SHOW_READ preference and the read receipt's destination.
     * updateMyBalance and sendReadIfNeed do nothing while it is null.
     */
    private String mToUserId;
    private boolean mIsGroup;
    private String mRoomNickName;
    private String mLoginUserId;
    private String mLoginNickName;
    private MessageEventListener mMessageEventListener;
    private ExcessFunctionListener mExcessFunctionListener;
    // 正在播放的语音消息
    private String mPlayingPacketId;
    // 已从数据库统计过已读人数的群消息
    private final Set<String> mCountedReadIds = new HashSet<>();
    /**
     * Holds only the most recently shown menu, so onDetachedFromWindow can dismiss it.
     */
    private PopupWindow mMenuWindow;

    public ChatContentView(Context context) {
        this(context, null);
    }

    public ChatContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Rows are all disabled and draw their own spacing, so the divider and the selector
        // highlight are removed. The transparent cache color hint keeps the chat background
        // visible while scrolling.
        setDivider(null);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setBackgroundResource(R.color.chatview_background);
        setCacheColorHint(Color.TRANSPARENT);
        // The login user's id and nickname are read once, here. If no one is logged in yet, both
        // stay null for the life of this view and are later passed to the DAO calls and receipts
        // as null.
        if (MyApplication.getInstance() != null && MyApplication.getInstance().mLoginUser != null) {
            mLoginUserId = MyApplication.getInstance().mLoginUser.getUserId();
            mLoginNickName = MyApplication.getInstance().mLoginUser.getNickName();
        }
    }

    /**
     * 单聊为好友的 id，群聊为房间的 jid
     */
    public void setToUserId(String toUserId) {
        mToUserId = toUserId;
    }

    public void setData(List<ChatMessage> chatMessages) {
        // The list is kept by reference. getCount and getItem read it on every call, so the caller
        // changes it in place and then calls one of the notify methods.
        mChatMessages = chatMessages;
        mAdapter = new ChatContentAdapter();
        setAdapter(mAdapter);
    }

    public void set_is_group(boolean isGroup) {
        // Group mode changes the decryption key, nickname visibility and read marks, so every
        // visible row is rebound.
        mIsGroup = isGroup;
        notifyDataSetChanged();
    }

    /**
     * 我在群里的昵称：群里自己的消息上显示
     */
    public void setRoomNickName(String roomNickName) {
        mRoomNickName = roomNickName;
        notifyDataSetChanged();
    }

    public void setMessageEventListener(MessageEventListener listener) {
        mMessageEventListener = listener;
    }

    public void setExcessFunctionListener(ExcessFunctionListener listener) {
        mExcessFunctionListener = listener;
    }

    /**
     * 红包状态（fileSize）可能已在数据库中改变（发出/领取后）：重新读取列表中红包消息的状态
     */
    public void updateMyBalance() {
        if (mChatMessages == null || mToUserId == null) {
            return;
        }
        for (ChatMessage message : mChatMessages) {
            // Only red-packet rows with a packetId are re-read, one DAO lookup each, and only
            // fileSize is copied back. bindBubble and onBubbleClick read the packet's state from
            // fileSize.
            if (message.getType() == XmppMessage.TYPE_RED && message.getPacketId() != null) {
                ChatMessage stored = ChatMessageDao.getInstance().findMsgById(mLoginUserId, mToUserId, message.getPacketId());
                if (stored != null) {
                    message.setFileSize(stored.getFileSize());
                }
            }
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新，停留在当前位置
     */
    public void notifyDataSetInvalidated() {
        notifyDataSetInvalidated(false);
    }

    /**
     * 刷新
     *
     * @param scrollToBottom 是否滚动到最后一条（新消息）
     */
    public void notifyDataSetInvalidated(boolean scrollToBottom) {
        notifyDataSetChanged();
        if (scrollToBottom) {
            scrollToBottom();
        }
    }

    /**
     * 在列表前面加入了 count 条更早的消息：刷新后原来看着的消息停在原处；之前没有消息时滚动到最后
     */
    public void notifyDataSetInvalidated(int count) {
        if (mAdapter == null) {
            return;
        }
        // If the list holds exactly the count just prepended, nothing was shown before. There is
        // no position to keep, so the view jumps to the newest message instead.
        if (mChatMessages.size() == count) {
            notifyDataSetInvalidated(true);
            return;
        }
        // Example: first visible position 2, whose top is at -30 px, and 15 older messages
        // inserted. After the refresh the same message is at position 17, and
        // setSelectionFromTop(17, -30) puts it back at the same pixel offset. Header views are
        // counted on both sides, so they cancel out.
        int first = getFirstVisiblePosition();
        View firstView = getChildAt(0);
        int top = firstView == null ? 0 : firstView.getTop();
        notifyDataSetChanged();
        setSelectionFromTop(first + count, top);
    }

    /**
     * 只刷新一条消息（如群消息已读人数变化）
     */
    public void notifySingleDate(int position, ChatMessage chatMessage) {
        if (mAdapter == null || position < 0 || position >= mChatMessages.size()) {
            return;
        }
        // The item is replaced in the caller's shared list, not in a copy.
        mChatMessages.set(position, chatMessage);
        // The adapter position is turned into a child index, because children start at
        // getFirstVisiblePosition, which counts headers. Example: position 10, one header and
        // first visible 8 give child 3. Rows off screen are skipped and rebind when they scroll
        // back into view.
        int index = position + getHeaderViewsCount() - getFirstVisiblePosition();
        if (index >= 0 && index < getChildCount()) {
            // Rebinding the existing child as convertView updates just that row in place, with no
            // full notifyDataSetChanged. getView returns that same view, so the result is not
            // needed.
            mAdapter.getView(position, getChildAt(index), this);
        }
    }

    public void scrollToBottom() {
        // Posted so the selection is applied after the current pass, once a preceding notify has
        // given the adapter its new count. The last row sits at the header count plus the item
        // count minus one.
        post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null && mAdapter.getCount() > 0) {
                    setSelection(getHeaderViewsCount() + mAdapter.getCount() - 1);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 点到消息以外的地方：收起键盘、表情等
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mMessageEventListener != null) {
            mMessageEventListener.onEmptyTouch();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Playback is stopped only while a row of this list is marked as playing. The menu is
        // dismissed so it does not outlive the list's window.
        if (mPlayingPacketId != null) {
            VoicePlayer.instance().stop();
        }
        if (mMenuWindow != null) {
            mMenuWindow.dismiss();
        }
    }

    /* ==================== 消息内容 ==================== */

    /**
     * 消息内容；加密的消息（isEncrypt）先解密，解不开（本地存的是明文）时原样返回
     */
    private String getContent(ChatMessage message) {
        String content = message.getContent();
        // If decryption throws, the stored string is shown as it is. Content that is not encrypted
        // and is null becomes "", so the callers' TextViews get text rather than null from this
        // branch.
        if (message.getIsEncrypt() == 1 && !TextUtils.isEmpty(content)) {
            try {
                return DES.decryptDES(content, mIsGroup ? DES_KEY_MUC : DES_KEY_SINGLE);
            } catch (Exception e) {
                return content;
            }
        }
        return content == null ? "" : content;
    }

    /**
     * 图片、语音等的来源：自己发的且本地文件还在时用本地文件，否则用（解密后的）URL
     */
    private String getMediaSource(ChatMessage message) {
        String filePath = message.getFilePath();
        // Own messages use the local copy only while that file still exists on disk, which avoids
        // a download. A deleted file falls through to the content.
        if (message.isMySend() && !TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            return filePath;
        }
        String content = getContent(message);
        // If the content is empty but a filePath is recorded, the path is returned even when that
        // file is missing. Callers that need a URL check for an http prefix themselves.
        if (TextUtils.isEmpty(content) && !TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        return content;
    }

    private static boolean isTipType(int type) {
        // Only these nine content types get a bubble row. Every other type, including call records
        // and any unknown type, is drawn as a centered tip and never sends a read receipt.
        switch (type) {
            case XmppMessage.TYPE_TEXT:
            case XmppMessage.TYPE_IMAGE:
            case XmppMessage.TYPE_VOICE:
            case XmppMessage.TYPE_LOCATION:
            case XmppMessage.TYPE_GIF:
            case XmppMessage.TYPE_VIDEO:
            case XmppMessage.TYPE_CARD:
            case XmppMessage.TYPE_FILE:
            case XmppMessage.TYPE_RED:
                return false;
            default:
                return true;
        }
    }

    private static boolean isCallType(int type) {
        // Call records are one contiguous range of type constants, from TYPE_IS_CONNECT_VOICE
        // through TYPE_IS_MU_CONNECT_Video, plus two room voice types outside that range. bindTip
        // treats the sub-range starting at TYPE_IS_CONNECT_VIDEO as video calls.
        return type >= XmppMessage.TYPE_IS_CONNECT_VOICE && type <= XmppMessage.TYPE_IS_MU_CONNECT_Video
                || type == XmppMessage.TYPE_IS_MU_CONNECT_VOICE || type == XmppMessage.TYPE_OK_MU_CONNECT_VOICE;
    }

    private static String formatSize(long size) {
        // Uses binary units with one decimal: 1023 gives "1023B", 1536 gives "1.5KB" and 3145728
        // gives "3.0MB". Every size from 1 MB upward stays in MB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format("%.1fKB", size / 1024f);
        }
        return String.format("%.1fMB", size / 1024f / 1024f);
    }

    private static String lastSegment(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Without a slash, lastIndexOf returns -1, so adding 1 gives 0 and the whole string comes
        // back. "a/b/c.txt" gives "c.txt", and a trailing slash gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /* ==================== 已读 ==================== */

    private boolean isShowRead() {
        // Read display is a per-room preference, keyed by "SHOW_READ" plus the room id and off by
        // default. In single chats it is always false.
        return mIsGroup && PreferenceUtils.getBoolean(mContext, "SHOW_READ" + mToUserId, false);
    }

    /**
     * 收到的消息显示出来后发已读回执（只发一次）
     */
    private void sendReadIfNeed(ChatMessage message) {
        // Skipped for own messages, messages already acknowledged, tip rows, messages with no
        // packetId to refer to, and before the conversation id is set.
        if (message.isMySend() || message.isSendRead() || isTipType(message.getType())
                || TextUtils.isEmpty(message.getPacketId()) || mToUserId == null) {
            return;
        }
        if (mIsGroup && !isShowRead()) {
            return;
        }
        // The flag is set in memory and through updateMessageRead before anything is posted.
        // getView runs again on every scroll, so without this mark one message would send many
        // receipts.
        message.setSendRead(true);
        ChatMessageDao.getInstance().updateMessageRead(mLoginUserId, mToUserId, message.getPacketId(), true);
        // The receipt is a new TYPE_READ message whose content is the acknowledged packetId. Its
        // own packetId is a random UUID with its four dashes removed, which leaves 32 characters.
        ChatMessage read = new ChatMessage();
        read.setType(XmppMessage.TYPE_READ);
        read.setContent(message.getPacketId());
        read.setFromUserId(mLoginUserId);
        read.setFromUserName(mIsGroup && !TextUtils.isEmpty(mRoomNickName) ? mRoomNickName : mLoginNickName);
        read.setTimeSend(TimeUtils.sk_time_current_time());
        read.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
        // The receipt is only posted here, as a MessageSendChat event carrying the group flag and
        // the conversation id. Sending it is left to the event's subscribers.
        EventBus.getDefault().post(new MessageSendChat(mIsGroup, mToUserId, read));
    }

    /**
     * 群消息的已读人数：第一次显示时从数据库里的已读回执统计
     */
    private int getReadPersons(ChatMessage message) {
        // Counting runs at most once per packetId for the life of this view, since the set's add
        // returns false on repeats. A message that already has a nonzero count never queries. A
        // message that counts 0 keeps showing 0 on later binds without querying again.
        if (message.getReadPersons() == 0 && message.getPacketId() != null && mCountedReadIds.add(message.getPacketId())) {
            int count = 0;
            // Pages are fetched until one returns fewer than 20 rows, which is taken as the last
            // page. Example: pages of 20, 20 and 3 give 43 after three queries, and exactly 40
            // receipts take a third, empty query.
            for (int page = 1; ; page++) {
                int size = ChatMessageDao.getInstance().queryFriendsByReadList(mLoginUserId, mToUserId,
                        message.getPacketId(), page).size();
                count += size;
                if (size < 20) {
                    break;
                }
            }
            message.setReadPersons(count);
        }
        return message.getReadPersons();
    }

    /* ==================== 点击 ==================== */

    private void onBubbleClick(View view, ChatMessage message) {
        // The listener hears about every bubble tap first, whatever the type, and then the
        // built-in action for that type runs.
        if (mMessageEventListener != null) {
            mMessageEventListener.onMessageClick(message);
        }
        switch (message.getType()) {
            case XmppMessage.TYPE_IMAGE:
            case XmppMessage.TYPE_GIF: {
                Intent intent = new Intent(mContext, SingleImagePreviewActivity.class);
                // The preview gets the local path for own images that still exist on disk,
                // otherwise the image's content string.
                intent.putExtra(SingleImagePreviewActivity.IMAGE_URI, getMediaSource(message));
                mContext.startActivity(intent);
                break;
            }
            case XmppMessage.TYPE_VOICE:
                playVoice(view, message);
                break;
            case XmppMessage.TYPE_VIDEO: {
                String source = getMediaSource(message);
                // Only an http source is handed to an external player. Any other source gets the
                // toast saying the video has not finished uploading.
                if (TextUtils.isEmpty(source) || !source.startsWith("http")) {
                    ToastUtil.showToast(mContext, "视频还未上传完成");
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(source), "video/*");
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast(mContext, "没有可以播放视频的应用");
                }
                break;
            }
            case XmppMessage.TYPE_FILE:
                downloadFile(view, message);
                break;
            case XmppMessage.TYPE_CARD: {
                Intent intent = new Intent(mContext, ContactDetailsActivity.class);
                // The card's objectId is passed as the account to open, with type 0.
                intent.putExtra("im_account", message.getObjectId());
                intent.putExtra("type", 0);
                mContext.startActivity(intent);
                break;
            }
            case XmppMessage.TYPE_RED:
                // 口令红包：把口令放进输入框，发出口令即领取
                if ("3".equals(message.getFilePath()) && message.getFileSize() == 1 && !message.isMySend()
                        && mExcessFunctionListener != null) {
                    // Only another user's packet whose filePath is "3" and whose fileSize is 1
                    // reacts to a tap. bindBubble draws that same fileSize 1 without the "已领取"
                    // suffix. The text passes through getContent, so the listener gets decrypted
                    // content.
                    mExcessFunctionListener.clickPwdRed(getContent(message));
                }
                break;
            default:
                break;
        }
    }

    private void playVoice(View view, final ChatMessage message) {
        final String packetId = message.getPacketId();
        // Tapping the voice that is playing stops it. The stop callback set up in play then clears
        // the mark and rebinds the row.
        if (packetId != null && packetId.equals(mPlayingPacketId)) {
            VoicePlayer.instance().stop();
            return;
        }
        String source = getMediaSource(message);
        if (TextUtils.isEmpty(source)) {
            return;
        }
        // A local path plays at once; only an http source goes through the downloader.
        if (!source.startsWith("http")) {
            play(packetId, source);
            return;
        }
        // 网络语音先下载到本地（ChatActivity/MucChatActivity 设置的目录），已下载的直接播放
        Downloader.getInstance().addDownload(source, view, new DownloadListener() {
            @Override
            public void onComplete(String uri, String path, View view) {
                // The downloaded file's local path is played, not the URL. The packetId captured
                // before the download marks the row as playing.
                play(packetId, path);
            }

            @Override
            public void onCancelled(String imageUri, View view) {
            }

            @Override
            public void onFailed(String imageUri, FailReason failReason, View view) {
                ToastUtil.showToast(mContext, "语音下载失败");
            }

            @Override
            public void onStarted(String imageUri, View view) {
            }
        }, null);
    }

    private void play(final String packetId, String path) {
        // The callback compares its own packetId with the current one. So when the user switches
        // from voice A to voice B, a late stop report for A does not clear B's mark.
        VoicePlayer.instance().play(path, new VoicePlayer.OnVoicePlayListener() {
            @Override
            public void onStop(String source) {
                if (packetId != null && packetId.equals(mPlayingPacketId)) {
                    mPlayingPacketId = null;
                    notifyDataSetChanged();
                }
            }
        });
        // Set after starting playback and followed by a rebind, so the bubble changes to "播放中".
        mPlayingPacketId = packetId;
        notifyDataSetChanged();
    }

    private void downloadFile(View view, ChatMessage message) {
        String source = getMediaSource(message);
        // A source without an http prefix is already a local file, so its path is shown instead of
        // downloading. An empty source does nothing.
        if (TextUtils.isEmpty(source) || !source.startsWith("http")) {
            if (!TextUtils.isEmpty(source)) {
                ToastUtil.showToast(mContext, "文件位置：" + source);
            }
            return;
        }
        ToastUtil.showToast(mContext, "正在下载文件...");
        Downloader.getInstance().addDownload(source, view, new DownloadListener() {
            @Override
            public void onComplete(String uri, String path, View view) {
                ToastUtil.showToast(mContext, "文件已下载到：" + path);
            }

            @Override
            public void onCancelled(String imageUri, View view) {
            }

            @Override
            public void onFailed(String imageUri, FailReason failReason, View view) {
                ToastUtil.showToast(mContext, "文件下载失败");
            }

            @Override
            public void onStarted(String imageUri, View view) {
            }
        }, null);
    }

    /**
     * 长按气泡：复制（文字）、转发、撤回（自己已送达的消息）、删除
     */
    private void showMenu(View anchor, final ChatMessage message, final int position) {
        if (mMessageEventListener != null) {
            // The listener is told before the menu is built, whatever the user picks next.
            mMessageEventListener.onMessageLongClick(message);
        }
        View menu = LayoutInflater.from(mContext).inflate(R.layout.chat_content_menu, null);
        // The fourth argument makes the popup focusable, so it takes touches and the back key.
        // Together with the transparent background set next, a touch outside dismisses it.
        final PopupWindow window = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        View copy = menu.findViewById(R.id.menu_copy_tv);
        View forward = menu.findViewById(R.id.menu_forward_tv);
        View back = menu.findViewById(R.id.menu_back_tv);
        View delete = menu.findViewById(R.id.menu_delete_tv);
        // Copy appears only for text. Recall appears only for own messages in state 1, the
        // delivered state in bindState.
        copy.setVisibility(message.getType() == XmppMessage.TYPE_TEXT ? VISIBLE : GONE);
        back.setVisibility(message.isMySend() && message.getMessageState() == 1 ? VISIBLE : GONE);
        copy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The text is copied after decryption through getContent, not as the stored
                // string.
                clipboard.setPrimaryClip(ClipData.newPlainText("message", getContent(message)));
                ToastUtil.showToast(mContext, "已复制");
            }
        });
        forward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                forward(message);
            }
        });
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                if (mMessageEventListener != null) {
                    mMessageEventListener.onMessageBack(message, position);
                }
            }
        });
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // Deleting the row that is playing stops the voice first, so nothing keeps playing
                // for a row that is gone.
                if (message.getPacketId() != null && message.getPacketId().equals(mPlayingPacketId)) {
                    VoicePlayer.instance().stop();
                }
                // 聊天界面收到后从数据库和列表中删除
                Intent intent = new Intent(Constants.CHAT_MESSAGE_DELETE_ACTION);
                // The position is the adapter position captured when this row was last bound.
                intent.putExtra(Constants.CHAT_REMOVE_MESSAGE_POSITION, position);
                mContext.sendBroadcast(intent);
            }
        });
        mMenuWindow = window;
        // Measured with no limits so the menu's width and height are known before it is placed.
        menu.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Centers the menu over the bubble and puts its bottom at the bubble's top. Example:
        // bubble at x 100 and 300 wide with a 200-wide menu gives x 150. A negative result, for a
        // bubble near the top or left edge, is clamped to 0.
        int x = location[0] + (anchor.getWidth() - menu.getMeasuredWidth()) / 2;
        int y = location[1] - menu.getMeasuredHeight();
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(x, 0), Math.max(y, 0));
    }

    /**
     * 转发：从我的好友和群里选一个，打开那个聊天；它从 fromUserId 的会话里取出 messageId 这条消息发出
     */
    private void forward(final ChatMessage message) {
        final List<Friend> chats = FriendDao.getInstance().getAllFriends(mLoginUserId);
        // Rooms are appended after the friends in the same list, so names[i] and chats.get(i) line
        // up and the dialog's which index picks the right target.
        chats.addAll(FriendDao.getInstance().getAllRooms(mLoginUserId));
        String[] names = new String[chats.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = chats.get(i).getNickName();
        }
        new AlertDialog.Builder(mContext).setTitle(R.string.chatview_forward_to)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Friend chat = chats.get(which);
                        Intent intent;
                        // A roomFlag of 1 opens a room chat, identified by its userId and
                        // nickname. Any other value opens a single chat, given the whole Friend.
                        if (chat.getRoomFlag() == 1) {
                            intent = new Intent(mContext, MucChatActivity.class);
                            intent.putExtra("userId", chat.getUserId());
                            intent.putExtra("nickName", chat.getNickName());
                        } else {
                            intent = new Intent(mContext, ChatActivity.class);
                            intent.putExtra("friend", chat);
                        }
                        intent.putExtra("messageId", message.getPacketId());
                        // The source conversation's id, paired with messageId, tells the opened
                        // chat where to find the message.
                        intent.putExtra("fromUserId", mToUserId);
                        mContext.startActivity(intent);
                    }
                }).show();
    }

    /* ==================== 列表 ==================== */

    private static class ViewHolder {
        /**
         * Views are looked up once per inflated row. A field whose id the inflated layout lacks
         * stays null, and tip rows only ever touch timeTv and tipTv.
         */
        TextView timeTv;
        TextView tipTv;
        ImageView headIv;
        TextView nickNameTv;
        View bubble;
        ImageView imageIv;
        TextView textTv;
        TextView subTv;
        ProgressBar progressBar;
        ImageView failedImg;
        TextView readTv;
    }

    private class ChatContentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty, so the adapter can exist before the data does.
            return mChatMessages == null ? 0 : mChatMessages.size();
        }

        @Override
        public ChatMessage getItem(int position) {
            return mChatMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is the id, so ids move when older messages are prepended.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            ChatMessage message = getItem(position);
            // Any tip type gets the centered layout whoever sent it. Otherwise the sender decides
            // between the outgoing and incoming layouts.
            if (isTipType(message.getType())) {
                return VIEW_TYPE_TIP;
            }
            return message.isMySend() ? VIEW_TYPE_TO : VIEW_TYPE_FROM;
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row is disabled, so the ListView draws no selection and fires no item clicks.
            // All interaction comes from listeners on each row's child views.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            ViewHolder holder;
            // A recycled convertView always comes from the same view type, so a tag set here
            // always matches the layout it is reused for.
            if (convertView == null) {
                int layout = viewType == VIEW_TYPE_TIP ? R.layout.chat_content_item_tip
                        : viewType == VIEW_TYPE_TO ? R.layout.chat_content_item_to : R.layout.chat_content_item_from;
                convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
                holder = new ViewHolder();
                holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
                holder.tipTv = (TextView) convertView.findViewById(R.id.chat_tip_tv);
                holder.headIv = (ImageView) convertView.findViewById(R.id.chat_head_iv);
                holder.nickNameTv = (TextView) convertView.findViewById(R.id.nick_name_tv);
                holder.bubble = convertView.findViewById(R.id.chat_bubble);
                holder.imageIv = (ImageView) convertView.findViewById(R.id.chat_image_iv);
                holder.textTv = (TextView) convertView.findViewById(R.id.chat_text_tv);
                holder.subTv = (TextView) convertView.findViewById(R.id.chat_sub_tv);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
                holder.failedImg = (ImageView) convertView.findViewById(R.id.failed_img);
                holder.readTv = (TextView) convertView.findViewById(R.id.read_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ChatMessage message = getItem(position);
            bindTime(holder, position, message);
            if (viewType == VIEW_TYPE_TIP) {
                bindTip(holder, message);
            } else {
                bindMessage(holder, position, message, viewType == VIEW_TYPE_TO);
                // The read receipt is a side effect of binding: it goes out once the row is built
                // for display.
                sendReadIfNeed(message);
            }
            return convertView;
        }

        private void bindTime(ViewHolder holder, int position, ChatMessage message) {
            // Example: previous timeSend 1000 and current 1400 differ by 400, which is more than
            // 300, so the header shows. The first row always qualifies. abs handles times that are
            // out of order, and a timeSend of 0 or less never shows a header.
            boolean show = position == 0
                    || Math.abs(message.getTimeSend() - getItem(position - 1).getTimeSend()) > TIME_GAP;
            if (show && message.getTimeSend() > 0) {
                holder.timeTv.setVisibility(VISIBLE);
                holder.timeTv.setText(TimeUtils.getFriendlyTimeDesc(mContext, message.getTimeSend()));
            } else {
                holder.timeTv.setVisibility(GONE);
            }
        }

        private void bindTip(ViewHolder holder, final ChatMessage message) {
            final int type = message.getType();
            if (isCallType(type)) {
                boolean video = type >= XmppMessage.TYPE_IS_CONNECT_VIDEO && type <= XmppMessage.TYPE_IS_MU_CONNECT_Video;
                holder.tipTv.setText(video ? "[视频通话]" : "[语音通话]");
                // The click passes the call's message type, which lets the listener tell voice
                // calls from video calls.
                holder.tipTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMessageEventListener != null) {
                            mMessageEventListener.onCallListener(type);
                        }
                    }
                });
            } else {
                holder.tipTv.setText(getContent(message));
                // Both are reset because tip views are recycled between call rows and other tips.
                // setOnClickListener(null) alone would leave the view clickable.
                holder.tipTv.setOnClickListener(null);
                holder.tipTv.setClickable(false);
            }
        }

        private void bindMessage(final ViewHolder holder, final int position, final ChatMessage message, final boolean mySend) {
            // 头像
            final String fromUserId = mySend ? mLoginUserId : message.getFromUserId();
            // fromUserId is fixed for this bind and captured by the listeners below. The listeners
            // are replaced on every bind because holders are reused.
            AvatarHelper.getInstance().displayAvatar(fromUserId, holder.headIv, true);
            holder.headIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMessageEventListener == null) {
                        return;
                    }
                    if (mySend) {
                        mMessageEventListener.onMyAvatarClick();
                    } else {
                        mMessageEventListener.onFriendAvatarClick(fromUserId);
                    }
                }
            });
            holder.headIv.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false on own avatars leaves the long press unconsumed.
                    if (mySend || mMessageEventListener == null) {
                        return false;
                    }
                    mMessageEventListener.LongAvatarClick(message);
                    return true;
                }
            });

            // 群里显示昵称
            if (mIsGroup) {
                // In groups, own rows show the room nickname when one is set; every other case
                // shows the message's sender name.
                String name = mySend && !TextUtils.isEmpty(mRoomNickName) ? mRoomNickName : message.getFromUserName();
                holder.nickNameTv.setVisibility(VISIBLE);
                holder.nickNameTv.setText(name);
                holder.nickNameTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMessageEventListener != null) {
                            mMessageEventListener.onNickNameClick(fromUserId);
                        }
                    }
                });
            } else {
                holder.nickNameTv.setVisibility(GONE);
            }

            bindBubble(holder, message, mySend);
            // The background follows the side, because the bubble view is reused for every message
            // type on that side.
            holder.bubble.setBackgroundResource(mySend ? R.drawable.chatview_bubble_to : R.drawable.chatview_bubble_from);
            holder.bubble.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBubbleClick(v, message);
                }
            });
            holder.bubble.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position captured here is what the menu's recall and delete actions
                    // report.
                    showMenu(v, message, position);
                    return true;
                }
            });

            bindState(holder, message, mySend);
        }

        private void bindBubble(ViewHolder holder, ChatMessage message, boolean mySend) {
            // Everything a previous message may have changed is reset first, because a recycled
            // row on the same side may have shown any message type.
            holder.imageIv.setVisibility(GONE);
            holder.subTv.setVisibility(GONE);
            holder.textTv.setVisibility(VISIBLE);
            holder.textTv.setTextColor(Color.BLACK);
            String content = getContent(message);
            switch (message.getType()) {
                case XmppMessage.TYPE_TEXT:
                    holder.textTv.setText(content);
                    break;
                case XmppMessage.TYPE_IMAGE:
                case XmppMessage.TYPE_GIF:
                    holder.textTv.setVisibility(GONE);
                    showImage(holder.imageIv, getMediaSource(message));
                    break;
                case XmppMessage.TYPE_VOICE: {
                    int seconds = message.getTimeLen();
                    boolean playing = message.getPacketId() != null && message.getPacketId().equals(mPlayingPacketId);
                    String mark = playing ? "播放中" : (mySend ? ")))" : "(((");
                    // Own rows read like 7" followed by ))), and others like ((( followed by 7".
                    // The minimum width set below is density times (60 + 2 × seconds), with
                    // seconds capped at 60, so 10 s gives 80 dp and 60 s or more gives 180 dp.
                    holder.textTv.setText(mySend ? seconds + "\"  " + mark : mark + "  " + seconds + "\"");
                    // 语音越长气泡越宽
                    holder.textTv.setMinWidth((int) (getResources().getDisplayMetrics().density * (60 + Math.min(seconds, 60) * 2)));
                    break;
                }
                case XmppMessage.TYPE_VIDEO:
                    holder.textTv.setText("[视频]");
                    holder.subTv.setVisibility(VISIBLE);
                    holder.subTv.setText(formatSize(message.getFileSize()));
                    break;
                case XmppMessage.TYPE_FILE: {
                    // Own files with a recorded filePath are named from the local path. All others
                    // are named from the content string.
                    String name = lastSegment(mySend && !TextUtils.isEmpty(message.getFilePath()) ? message.getFilePath() : content);
                    holder.textTv.setText("[文件] " + name);
                    holder.subTv.setVisibility(VISIBLE);
                    holder.subTv.setText(formatSize(message.getFileSize()));
                    break;
                }
                case XmppMessage.TYPE_LOCATION:
                    // The content is loaded as the image, and objectId is the label, falling back
                    // to "[位置]".
                    showImage(holder.imageIv, content);
                    holder.textTv.setText(TextUtils.isEmpty(message.getObjectId()) ? "[位置]" : message.getObjectId());
                    break;
                case XmppMessage.TYPE_CARD:
                    holder.textTv.setText(content);
                    holder.subTv.setVisibility(VISIBLE);
                    holder.subTv.setText("个人名片");
                    break;
                case XmppMessage.TYPE_RED: {
                    // filePath "3" gets the 口令红包 label, matching the case onBubbleClick handles.
                    boolean password = "3".equals(message.getFilePath());
                    holder.textTv.setTextColor(getResources().getColor(R.color.chatview_red_packet));
                    holder.textTv.setText(TextUtils.isEmpty(content) ? "恭喜发财，大吉大利" : content);
                    holder.subTv.setVisibility(VISIBLE);
                    // A fileSize of 1 shows no suffix; every other value shows " 已领取".
                    String state = message.getFileSize() == 1 ? "" : " 已领取";
                    holder.subTv.setText((password ? "口令红包" : "红包") + state);
                    break;
                }
                default:
                    holder.textTv.setText(content);
                    break;
            }
            if (message.getType() != XmppMessage.TYPE_VOICE) {
                // Only voice rows set a minimum width, so every other type clears it. Otherwise a
                // recycled voice row would keep its width.
                holder.textTv.setMinWidth(0);
            }
        }

        private void showImage(ImageView imageView, String source) {
            imageView.setVisibility(VISIBLE);
            Object model = source;
            // A path to an existing file is loaded as a File. Any other string goes to Glide as it
            // is, with the default icon as both placeholder and error image.
            if (!TextUtils.isEmpty(source) && new File(source).exists()) {
                model = new File(source);
            }
            Glide.with(mContext).load(model)
                    .apply(new RequestOptions().placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon))
                    .into(imageView);
        }

        /**
         * 自己的消息：发送中转圈，失败显示感叹号（点击重发），已送达后显示已读标记
         */
        private void bindState(ViewHolder holder, final ChatMessage message, boolean mySend) {
            // Incoming rows only hide the spinner; failedImg and readTv are left as the layout has
            // them.
            if (!mySend) {
                holder.progressBar.setVisibility(GONE);
                return;
            }
            int state = message.getMessageState();
            // The states are 0 while sending (spinner), 2 on failure (tappable mark) and 1 once
            // delivered (read mark).
            holder.progressBar.setVisibility(state == 0 ? VISIBLE : GONE);
            holder.failedImg.setVisibility(state == 2 ? VISIBLE : GONE);
            holder.failedImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On retry, the state goes back to 0 in memory and in the database, keyed by
                    // the row's _id, before the listener resends. That way the row shows the
                    // spinner at once instead of the failure mark.
                    message.setMessageState(0);
                    ChatMessageDao.getInstance().updateMessageSendState(mLoginUserId, mToUserId, message.get_id(), 0);
                    notifyDataSetChanged();
                    if (mMessageEventListener != null) {
                        mMessageEventListener.onSendAgain(message);
                    }
                }
            });
            // Cleared on every bind, since only the group branch below sets a listener.
            holder.readTv.setOnClickListener(null);
            holder.readTv.setClickable(false);
            if (state != 1) {
                holder.readTv.setVisibility(GONE);
            } else if (mIsGroup) {
                if (isShowRead()) {
                    holder.readTv.setVisibility(VISIBLE);
                    // The count comes from getReadPersons, which queries the database once at
                    // most. Tapping opens the reader list for this packetId in this room.
                    holder.readTv.setText(getReadPersons(message) + "人已读");
                    holder.readTv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, MucChatReadActivity.class);
                            intent.putExtra("packetId", message.getPacketId());
                            intent.putExtra("roomId", mToUserId);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    holder.readTv.setVisibility(GONE);
                }
            } else {
                holder.readTv.setVisibility(VISIBLE);
                // Single chats show the message's isSendRead flag as 已读 or 未读.
                holder.readTv.setText(message.isSendRead() ? "已读" : "未读");
            }
        }
    }

    /**
     * 消息列表上的操作，由聊天界面处理
     */
    public interface MessageEventListener {
        /**
         * Called when the user taps the avatar on one of their own rows.
         */
        void onMyAvatarClick();

        /**
         * Receives the sender's user id from an incoming row.
         */
        void onFriendAvatarClick(String friendUserId);

        /**
         * Called on every bubble tap, before this view runs the built-in action for the message
         * type.
         */
        void onMessageClick(ChatMessage chatMessage);

        /**
         * Called on a bubble long press, before the menu is shown.
         */
        void onMessageLongClick(ChatMessage chatMessage);

        /** 点到消息以外的地方 */
        void onEmptyTouch();

        /** 重发失败的消息 */
        void onSendAgain(ChatMessage chatMessage);

        /** 撤回消息 */
        void onMessageBack(ChatMessage chatMessage, int position);

        /**
         * Only set in groups; receives the sender's id, which is the login user's id on own rows.
         */
        void onNickNameClick(String friendUserId);

        /** 点击通话消息，参数为消息类型 */
        void onCallListener(int type);

        /** 长按对方头像（群里用于@他） */
        void LongAvatarClick(ChatMessage chatMessage);
    }

    /**
     * 红包等附加功能
     */
    public interface ExcessFunctionListener {
        /** 点击口令红包：把口令填进输入框 */
        void clickPwdRed(String str);
    }
}
