/*
 * Sends chat contact requests through the socket layer and turns the replies into typed responses
 * for a listener. One lazily built instance is shared by every caller. Each fetch method hands its
 * request to sendToSocketAsJSON together with a callback. That callback's deliverSuccessResponse
 * parses the prepared message with Gson into the matching response type and calls the listener. A
 * parse error, or an exception thrown by the listener, is logged and reported through
 * onResponseError instead. getContactsList is a shortcut that builds the list request from the
 * shared GUID.
 */
package com.torvalin.cvs_communication.socket.singleton.chat;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.torvalin.cvs_communication.StaticObject;
import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.request.chat.ChatContactsListRequest;
import com.torvalin.cvs_communication.socket.models.request.chat.ChatDriversRefreshRequest;
import com.torvalin.cvs_communication.socket.models.response.chat.ChatContactsResponse;
import com.torvalin.cvs_communication.socket.models.response.chat.ChatDriversRefreshResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

import timber.log.Timber;

public class ChatContactsSingleton
        extends BaseSocketCommunicationAPI<ChatContactsRequestListener> {

    /**
     * Static, so the one instance is shared by every caller; it is assigned only in getInstance.
     */
    private static ChatContactsSingleton mInstance;

    private ChatContactsSingleton() {
        super();
    }

    /**
     * Synchronized so that two threads making the first call at the same time cannot each build an
     * instance; later calls return the stored one.
     */
    public static synchronized ChatContactsSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new ChatContactsSingleton();
        }
        return mInstance;
    }

    public void fetchContacts(final ChatContactsListRequest contactsListRequest,
                                       final ChatContactsRequestListener requestListener,
                                       LifecycleOwner lifecycleOwner) {

        // The anonymous subclass fixes the listener and lifecycle owner when the request is sent.
        // When deliverSuccessResponse is later given the prepared message and request code, it
        // decodes the message as ChatContactsResponse.
        sendToSocketAsJSON(contactsListRequest, new ContactsCallbackRunnable(requestListener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String preparedMessage,
                            ChatContactsRequestListener requestListener,
                            int requestCode) {
                // With no listener, the reply is dropped without being parsed.
                if(requestListener != null) {
                    try {
                        ChatContactsResponse collectibleInfoResponse =
                                GsonUtils.fromJson(preparedMessage, ChatContactsResponse.class);
                        requestListener.onContactsFetched(collectibleInfoResponse);
                    } catch (Exception e) {
                        Timber.e(e);
                        requestListener.onResponseError(requestCode, Log.getStackTraceString(e));
                    }
                }
            }
        });

    }

    public void fetchDriversRefresh(final ChatDriversRefreshRequest driversRefreshRequest,
                                       final ChatContactsRequestListener requestListener,
                                       LifecycleOwner lifecycleOwner) {

        // Same flow as fetchContacts, except that the prepared message is decoded as
        // ChatDriversRefreshResponse and delivered to onDriversRefreshFetched.
        sendToSocketAsJSON(driversRefreshRequest, new ContactsCallbackRunnable(requestListener, lifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String preparedMessage,
                                                  ChatContactsRequestListener requestListener,
                                                  int requestCode) {
                if(requestListener != null) {
                    try {
                        ChatDriversRefreshResponse driversRefreshResponse = GsonUtils.fromJson(preparedMessage, ChatDriversRefreshResponse.class);
                        requestListener.onDriversRefreshFetched(driversRefreshResponse);
                    } catch (Exception e) {
                        Timber.e(e);
                        requestListener.onResponseError(requestCode, Log.getStackTraceString(e));
                    }
                }
            }
        });

    }

    public void getContactsList(ChatContactsRequestListener requestListener,
                               LifecycleOwner lifecycleOwner) {
        Timber.d("getContactsList");
        // The request carries whatever StaticObject.mGUID holds at call time, because it is read
        // here on each call rather than stored.
        ChatContactsListRequest contactsListRequest = new ChatContactsListRequest(StaticObject.mGUID);
        fetchContacts(contactsListRequest, requestListener, lifecycleOwner);
    }


    private abstract class ContactsCallbackRunnable
            extends CallbackRunnable<ChatContactsRequestListener> {
        protected ContactsCallbackRunnable(ChatContactsRequestListener mRequestListener, LifecycleOwner lifecycleOwner) {
            super(mRequestListener, lifecycleOwner);
        }

        /**
         * Returns true for every message, so this class makes no content check of its own; a bad
         * reply only shows up when parsing fails in deliverSuccessResponse.
         */
        @Override
        protected boolean isResponseSuccess(final String preparedMessage) {
                return true;
        }

    }
}
