/*
 * Lists the user's conversations fetched from apiAppService with the fixed arguments 1 and 50 and
 * shows them through MessagesListAdapter with divider lines. Tapping a row opens ChatActivity,
 * passing the other user's id and full name under the same extra keys ChatActivity reads.
 * manageLoading switches between the spinner, the list and a "nothing found" text, deciding by the
 * size of lstMessages once loading ends.
 */
package com.quabevex.modules.myexam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabevex.R;
import com.quabevex.modules.BaseActivity;
import com.quabevex.modules.myexam.adapters.MessagesListAdapter;
import com.quabevex.modules.myexam.models.MessagesResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessagingActivity extends BaseActivity {

    @BindView(R.id.rvList)
    RecyclerView rvList;

    private MessagesListAdapter messagesListAdapter;

    /**
     * Both onItemClick and manageLoading read this field, so it must be replaced together with the
     * adapter's data to keep positions and the empty check matching the rows on screen.
     */
    private List<MessagesResponse> lstMessages = new ArrayList<>();
    @BindView(R.id.tvNothingFound)
    TextView tvNothingFound;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messaging);
        ButterKnife.bind(this);

        messagesListAdapter = new MessagesListAdapter(MessagingActivity.this, lstMessages, new MessagesListAdapter.IMessagesListAdapter() {
            @Override
            public void onItemClick(int position) {
                Intent chatIntent = new Intent(MessagingActivity.this, ChatActivity.class);
                // Keys must match those ChatActivity reads, or it finds no id and closes at once.
                chatIntent.putExtra("EXTRA_CHAT_USER_ID", lstMessages.get(position).getWithUser().getUserId());
                // Joins first and last name with one space, so "Ann" and "Lee" become "Ann Lee" as
                // the chat header.
                String userName = lstMessages.get(position).getWithUser().getFirstName().concat(" ").concat(lstMessages.get(position).getWithUser().getLastName());
                chatIntent.putExtra("EXTRA_CHAT_USER_NAME", userName);
                startActivity(chatIntent);
            }
        });

        //RecyclerView list data
        rvList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvList.getContext(), DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(dividerItemDecoration);
        rvList.setAdapter(messagesListAdapter);

        getAllConversations();
    }

    private void getAllConversations() {
        manageLoading(true);
        Call<List<MessagesResponse>> call = apiAppService.getConversations(1, 50);
        call.enqueue(new Callback<List<MessagesResponse>>() {
            @Override
            public void onResponse(Call<List<MessagesResponse>> call, Response<List<MessagesResponse>> response) {
                try {
                    if(response.isSuccessful()) {
                        // An unsuccessful response leaves the previous list and shows no message;
                        // only the loading state below changes.
                        lstMessages = response.body();
                        messagesListAdapter.updateListData(lstMessages);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try so the spinner ends on every outcome; which view then shows
                // depends on lstMessages at this point.
                manageLoading(false);
            }

            @Override
            public void onFailure(Call<List<MessagesResponse>> call, Throwable t) {
                Log.e("ABC", t.toString());
                manageLoading(false);
            }
        });
    }

    @OnClick(R.id.iBtnBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtnBack:
                onBackPressed();
                break;
        }
    }

    /**
     * With true, only the spinner is visible; with false, exactly one of list or empty text is, so
     * an empty response of 0 items shows the text and hides the list.
     */
    private void manageLoading(boolean isLoading) {
        if(isLoading) {
            pbLoading.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
            tvNothingFound.setVisibility(View.GONE);
        } else {
            pbLoading.setVisibility(View.GONE);
            if(lstMessages.size() == 0) {
                rvList.setVisibility(View.GONE);
                tvNothingFound.setVisibility(View.VISIBLE);
            } else {
                rvList.setVisibility(View.VISIBLE);
                tvNothingFound.setVisibility(View.GONE);
            }
        }
    }
}
