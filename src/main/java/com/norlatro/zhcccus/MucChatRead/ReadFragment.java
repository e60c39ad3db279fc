/*
 * Lists the room members who have read a message. The rows come from a local database query keyed
 * by the logged-in user, the room id and the packet id; the ids are taken from the host activity's
 * intent. Pull-to-refresh runs the query again for page 1 and passes the result to update, which
 * shows or hides the list. A scroll listener counts pages, but it acts only while the public more
 * flag is true.
 */
package com.norlatro.zhcccus.MucChatRead;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.message.ChatMessage;
import com.norlatro.zhcccus.db.dao.ChatMessageDao;
import com.norlatro.zhcccus.util.DexLineOtherItem;

import java.util.List;

public class ReadFragment extends Fragment implements View.OnClickListener{

    private RecyclerView  recyclerView;
    private ReadAdapter readAdapter;
    private String packetId;
    private String roomId;
    private String loginUserId;
    private List<ChatMessage> mdata;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page counter advanced by the scroll listener. Refresh does not use it, because it always
     * asks for page 1.
     */
    private  int pager=1;
    /**
     * True while a page is treated as still loading. The scroll listener clears it once the item
     * count grows and sets it again after it advances the page.
     */
    private boolean loading = true;
    /**
     * Gate for the scroll listener: while false, onScrolled returns at once. update sets it to
     * false when a query returns nothing.
     */
    public boolean more = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view1 = inflater.inflate(R.layout.muc_chat_message_read_and_noread,null);
        // Both ids come from the host activity's intent extras, so every fragment in that activity
        // uses the same room and packet.
        packetId = getActivity().getIntent().getStringExtra("packetId");
        roomId=getActivity().getIntent().getStringExtra("roomId");
        loginUserId = MyApplication.getInstance().mLoginUser.getUserId();
        recyclerView=(RecyclerView)view1.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DexLineOtherItem(getContext(),1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The first page of readers is read from the local database and given straight to the
        // adapter.
        mdata = ChatMessageDao.getInstance().queryFriendsByReadList(loginUserId, roomId, packetId,1);
        readAdapter = new ReadAdapter(mdata);
        recyclerView.setAdapter(readAdapter);
        // An empty first result hides the list; update makes it visible again once a later query
        // returns rows.
        if (mdata.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        }
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager));
        swipeRefreshLayout = (SwipeRefreshLayout) view1.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always reloads page 1 rather than the current pager value.
                initDatas(1);
            }
        });
        return view1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

        }
    }



    /**
     * This parameter hides the pager field, so the value passed in is the page that gets queried.
     */
    private void initDatas(int pager){
        mdata = ChatMessageDao.getInstance().queryFriendsByReadList(loginUserId, roomId, packetId,pager);
        update(mdata);
    }
    public void update(List<ChatMessage> data){
        // The refresh spinner is stopped first, so it ends whether or not the query found
        // anything.
        if (swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
        // When the result is null or empty, setData is not called, so the adapter keeps its old
        // rows while the list is hidden.
        if (data != null && data.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            readAdapter.setData(data);
        }else {
            recyclerView.setVisibility(View.GONE);
            more = false;
        }
    }

    /**
     * Detects when the list has been scrolled near its end, using the layout manager's item count
     * and first visible position.
     */
    public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Item count recorded when the last load was seen to finish; it starts at 0.
         */
        private int previousTotal = 0;

        private LinearLayoutManager mLinearLayoutManager;

        int visibleItemCount;
        int totalItemCount;
        int firstVisibleItem;

        public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
            this.mLinearLayoutManager = linearLayoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (!more) {
                return;
            }
            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = mLinearLayoutManager.getItemCount();
            firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

            if (loading) {
                // When the item count has grown beyond the last recorded total, the pending load
                // is counted as done and the new total is saved.
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // Fires when the items below the visible window are fewer than those scrolled past.
            // For example, with 20 items, 5 visible and the first visible at position 15, 20 - 5 =
            // 15 <= 15, so the page advances.
            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
                //进来的话说明滑到最后一个Item了

                pager++;
                loading = true;

            }
        }
    }
}
