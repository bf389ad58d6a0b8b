/*
 * Shows a chat with one user whose id and display name arrive as intent extras, and closes with a
 * toast if no id is present. On start, and again after each successful send, it asks apiAppService
 * for messages with the fixed arguments 0 and 50, reverses the returned list and hands it to
 * ChatListAdapter, scrolling to the last row. Sending posts a map with recipient, title and
 * trimmed text, then reloads the whole list and clears the input box. The progress dialog from
 * BaseActivity is shown for each load and dismissed in every callback path.
 */
package com.quabevex.modules.myexam;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabevex.R;
import com.quabevex.modules.BaseActivity;
import com.quabevex.modules.myexam.adapters.ChatListAdapter;
import com.quabevex.modules.myexam.models.chat.ChatDetail;
import com.quabevex.modules.myexam.models.chat.ChatResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatActivity extends BaseActivity {

    @BindView(R.id.ivProfilePic)
    ImageView ivProfilePic;
    @BindView(R.id.tvUserFullName)
    TextView tvUserFullName;

    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.edtMessage)
    EditText edtMessage;

    /**
     * Set only from the intent in onCreate; userName is read only when the id extra exists, so it
     * may stay null.
     */
    private String userId, userName;
    private ChatListAdapter chatListAdapter;
    /**
     * Starts empty and is the adapter's initial list, then gets replaced by each successful load,
     * so it always holds the last list given to the adapter.
     */
    private List<ChatDetail> lstChatDetail = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);

        if(getIntent() != null && getIntent().hasExtra("EXTRA_CHAT_USER_ID")) {
            userId = getIntent().getStringExtra("EXTRA_CHAT_USER_ID");
            userName = getIntent().getStringExtra("EXTRA_CHAT_USER_NAME");
        }

        // Covers both a missing extra and an extra whose value is null; finish() skips all adapter
        // setup, so nothing below may run without a user id.
        if(userId == null) {
            Toast.makeText(this, "Error fetching Data !", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            tvUserFullName.setText(userName);

            chatListAdapter = new ChatListAdapter(ChatActivity.this, lstChatDetail);

            //RecyclerView list data
            rvList.setLayoutManager(new LinearLayoutManager(this));
            rvList.setAdapter(chatListAdapter);

            Log.i("ABC", userId);

            getChatMessages();
        }
    }

    @OnClick({R.id.iBtnBack, R.id.tvSendMessage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtnBack:
                onBackPressed();
                break;
            case R.id.tvSendMessage:
                sendMessage();
                break;
        }
    }

    private void getChatMessages() {
        showProgressDialog();
        // The arguments are constants, so every reload, including the one after sending, asks for
        // the same range rather than paging.
        Call<ChatResponse> call = apiAppService.getChatMessages(userId, 0, 50);
        call.enqueue(new Callback<ChatResponse>() {
            @Override
            public void onResponse(Call<ChatResponse> call, Response<ChatResponse> response) {
                // Exceptions thrown here, for example from reading the error body, are printed and
                // swallowed, and the dismiss call below still runs.
                try {
                    if(response.isSuccessful()) {
                        lstChatDetail = response.body().getData();
                        // Reverses in place before the adapter sees it, so the last index is the
                        // item the server listed first; for a response [c, b, a] the list becomes
                        // [a, b, c] and the view scrolls to index 2.
                        Collections.reverse(lstChatDetail);
                        chatListAdapter.updateListData(lstChatDetail);
                        rvList.scrollToPosition(lstChatDetail.size() - 1);
                    } else {
                        Log.i("ABC", response.errorBody().string());
                        Toast.makeText(ChatActivity.this, "Error Fetching Data !", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sits outside the try so the dialog closes after success, an error response or a
                // caught exception alike.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<ChatResponse> call, Throwable t) {
                Log.e("ABC", t.toString());
                dismissProgressDialog();
            }
        });
    }

    private void sendMessage() {
        String messageText = edtMessage.getText().toString().trim();

        // Trimming first means input of only spaces sends nothing and makes no request.
        if(!TextUtils.isEmpty(messageText)) {
            // The keys are the field names the send call carries; the title is always the fixed
            // word "message".
            HashMap<String, Object> content = new HashMap<>();
            content.put("RecipientId", userId);
            content.put("Title", "message");
            content.put("Content", messageText);

            Call<ResponseBody> call = apiAppService.sendMessage(content);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if(response.isSuccessful()) {
                            // Reloads from the server instead of adding the message locally, which
                            // shows the progress dialog again and keeps the list in server order.
                            getChatMessages();
                            // Runs only after a successful send, so text from a failed attempt
                            // stays in the box for retrying.
                            clearCommentBox();
                        } else {
                            Toast.makeText(ChatActivity.this, "Error sending message !", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("ABC", t.toString());
                    Toast.makeText(ChatActivity.this, "Error sending message !", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void clearCommentBox() {
        // The keyboard is hidden only when some view holds focus, because its window token is
        // needed for the hide call.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        // Runs whether or not a focused view was found, so the box is always emptied after a send.
        edtMessage.setText(null);
        edtMessage.clearFocus();
    }
}
