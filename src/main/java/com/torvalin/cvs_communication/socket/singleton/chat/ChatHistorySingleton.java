/*
 * Requests chat history through the socket layer and passes a parsed ChatHistoryResponse to the
 * listener. One lazily created instance serves every caller. getHistoryList builds a request from
 * the shared GUID and a date range, then calls fetchHistory. The fetchHistory callback parses the
 * prepared message, runs fixObject on each item's sub-item, and then calls onHistoryFetched. Any
 * exception along the way is logged and turned into onResponseError.
 */
package com.torvalin.cvs_communication.socket.singleton.chat;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.torvalin.cvs_communication.StaticObject;
import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.request.chat.ChatHistoryListRequest;
import com.torvalin.cvs_communication.socket.models.response.chat.ChatHistoryResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

import timber.log.Timber;

public class ChatHistorySingleton
        extends BaseSocketCommunicationAPI<ChatHistoryRequestListener> {

    private static ChatHistorySingleton mInstance;

    private ChatHistorySingleton() {
        super();
    }

    /**
     * Creation is lazy and synchronized, so concurrent first calls still share a single instance.
     */
    public static synchronized ChatHistorySingleton getInstance() {
        if (mInstance == null) {
            mInstance = new ChatHistorySingleton();
        }
        return mInstance;
    }

    public void fetchHistory(final ChatHistoryListRequest historyListRequest,
                              final ChatHistoryRequestListener requestListener,
                              LifecycleOwner lifecycleOwner) {

        sendToSocketAsJSON(historyListRequest, new HistoryCallbackRunnable(requestListener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String preparedMessage,
                                                  ChatHistoryRequestListener requestListener,
                                                  int requestCode) {
                // A null listener means the reply is neither parsed nor delivered.
                if(requestListener != null) {
                    try {
                        ChatHistoryResponse historyResponse = GsonUtils.fromJson(preparedMessage, ChatHistoryResponse.class);
                        // Each level is checked for null before the loop. A null response, null
                        // data or null item list therefore skips the fix-up, and the response,
                        // possibly null itself, is still passed to onHistoryFetched.
                        if (historyResponse != null) {
                            if (historyResponse.getData() != null) {
                                if (historyResponse.getData().getItem() != null) {
                                    // getSubItem() is not checked for null. An item without a
                                    // sub-item throws here, the catch below reports
                                    // onResponseError, and onHistoryFetched is not called for that
                                    // reply.
                                    for (ChatHistoryResponse.ItemHistory historyItem : historyResponse.getData().getItem()) {
                                        historyItem.getSubItem().fixObject();
                                    }
                                }
                            }
                        }
                        requestListener.onHistoryFetched(historyResponse);
                    } catch (Exception e) {
                        Timber.e(e);
                        requestListener.onResponseError(requestCode, Log.getStackTraceString(e));
                    }
                }
            }
        });

    }

    public void getHistoryList(String fromDate,
                               String toDate,
                               ChatHistoryRequestListener requestListener,
                               LifecycleOwner lifecycleOwner) {
        ChatHistoryListRequest historyListRequest;
        // The last two Params arguments are fixed strings, so every call sends the same values for
        // them. fromDate and toDate are passed through as given, with no parsing or checking here.
        historyListRequest = new ChatHistoryListRequest(StaticObject.mGUID,
                new ChatHistoryListRequest.Params(fromDate, toDate, "200", "1"));
        fetchHistory(historyListRequest, requestListener, lifecycleOwner);
    }


    private abstract class HistoryCallbackRunnable
            extends CallbackRunnable<ChatHistoryRequestListener> {
        protected HistoryCallbackRunnable(ChatHistoryRequestListener mRequestListener, LifecycleOwner lifecycleOwner) {
            super(mRequestListener, lifecycleOwner);
        }

        /**
         * Accepts every message; a failure shows up only as a parse or fix-up exception inside
         * deliverSuccessResponse.
         */
        @Override
        protected boolean isResponseSuccess(final String preparedMessage) {
                return true;
        }

    }
}
