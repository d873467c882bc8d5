/*
 * Sends chat message requests (send, acknowledge, mark read and list) through the socket layer and
 * passes each reply to the listener as the raw prepared string. A single lazily built instance is
 * shared by every caller. Every public method follows one pattern: it hands the request to
 * sendToSocketAsJSON with a callback whose deliverSuccessResponse calls one listener method. No
 * parsing happens here, so decoding is left to the listener. If that listener method throws, the
 * exception is logged and reported through onResponseError.
 */
package com.torvalin.cvs_communication.socket.singleton.chat;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.torvalin.cvs_communication.socket.models.request.chat.ChatMessageListRequest;
import com.torvalin.cvs_communication.socket.models.request.chat.ChatSendMessageAckRequest;
import com.torvalin.cvs_communication.socket.models.request.chat.ChatSendMessageReadRequest;
import com.torvalin.cvs_communication.socket.models.request.chat.ChatSendMessageRequest;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

import timber.log.Timber;

public class ChatMessagesSingleton
        extends BaseSocketCommunicationAPI<ChatMessagesRequestListener> {

    /**
     * Static, so the instance is shared by every caller; it is assigned only in getInstance.
     */
    private static ChatMessagesSingleton mInstance;

    private ChatMessagesSingleton() {
        super();
    }

    /**
     * Synchronized lazy creation, so threads making the first call at the same time still get the
     * same instance.
     */
    public static synchronized ChatMessagesSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new ChatMessagesSingleton();
        }
        return mInstance;
    }

    public void sendMessage(final ChatSendMessageRequest sendMessageRequest,
                                final ChatMessagesRequestListener requestListener,
                                LifecycleOwner lifecycleOwner) {

        // Unlike the contacts and history calls, the reply is not decoded here. onMessageSend
        // receives the prepared message exactly as deliverSuccessResponse was given it.
        sendToSocketAsJSON(sendMessageRequest, new ChatMessagesCallbackRunnable(requestListener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String preparedMessage,
                                                  ChatMessagesRequestListener requestListener,
                                                  int requestCode) {
                // With no listener, the reply is dropped.
                if(requestListener != null) {
                    try {
                        requestListener.onMessageSend(preparedMessage);
                    } catch (Exception e) {
                        Timber.e(e);
                        requestListener.onResponseError(requestCode, Log.getStackTraceString(e));
                    }
                }
            }
        });

    }

    public void sendMessageAck(final ChatSendMessageAckRequest sendMessageAckRequest,
                            final ChatMessagesRequestListener requestListener,
                            LifecycleOwner lifecycleOwner) {

        // Same shape as sendMessage, but the raw reply goes to onMessageAck.
        sendToSocketAsJSON(sendMessageAckRequest, new ChatMessagesCallbackRunnable(requestListener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String preparedMessage,
                                                  ChatMessagesRequestListener requestListener,
                                                  int requestCode) {
                if(requestListener != null) {
                    try {
                        requestListener.onMessageAck(preparedMessage);
                    } catch (Exception e) {
                        Timber.e(e);
                        requestListener.onResponseError(requestCode, Log.getStackTraceString(e));
                    }
                }
            }
        });

    }

    public void sendMessageRead(final ChatSendMessageReadRequest sendMessageReadRequest,
                               final ChatMessagesRequestListener requestListener,
                               LifecycleOwner lifecycleOwner) {

        // Same shape again, this time routing the raw reply to onMessageRead.
        sendToSocketAsJSON(sendMessageReadRequest, new ChatMessagesCallbackRunnable(requestListener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String preparedMessage,
                                                  ChatMessagesRequestListener requestListener,
                                                  int requestCode) {
                if(requestListener != null) {
                    try {
                        requestListener.onMessageRead(preparedMessage);
                    } catch (Exception e) {
                        Timber.e(e);
                        requestListener.onResponseError(requestCode, Log.getStackTraceString(e));
                    }
                }
            }
        });

    }

    public void fetchMessages(final ChatMessageListRequest messageListRequest,
                              final ChatMessagesRequestListener requestListener,
                              LifecycleOwner lifecycleOwner) {

        // The message list comes back unparsed through onMessagesFetched, so the listener must
        // decode the list itself. If the listener throws while doing so, the error is caught below
        // and reported as onResponseError.
        sendToSocketAsJSON(messageListRequest, new ChatMessagesCallbackRunnable(requestListener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String preparedMessage,
                                                  ChatMessagesRequestListener requestListener,
                                                  int requestCode) {
                if(requestListener != null) {
                    try {
                        requestListener.onMessagesFetched(preparedMessage);
                    } catch (Exception e) {
                        Timber.e(e);
                        requestListener.onResponseError(requestCode, Log.getStackTraceString(e));
                    }
                }
            }
        });

    }

    /**
     * Shared base for the four anonymous callbacks above, fixing the listener type and the success
     * check.
     */
    private abstract class ChatMessagesCallbackRunnable
            extends CallbackRunnable<ChatMessagesRequestListener> {
        protected ChatMessagesCallbackRunnable(ChatMessagesRequestListener mRequestListener, LifecycleOwner lifecycleOwner) {
            super(mRequestListener, lifecycleOwner);
        }

        /**
         * Returns true for any message, so this class applies no success check of its own to
         * replies.
         */
        @Override
        protected boolean isResponseSuccess(final String preparedMessage) {
                return true;
        }

    }
}
