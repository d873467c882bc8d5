/*
 * Builds the socket request that adds channels. It has the fixed method id 7, the ADD_CHANNEL_COMM
 * alias, a 30000 ms timeout and a Params object that holds the channel list as one string.
 */
package com.torvalin.cvs_communication.socket.models.request;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

public class AddChannelRequest extends CvsSocketRequest<AddChannelRequest.Params> {
    public static final int REQUEST_ADD_CHANNEL_COMM = 7;

    public AddChannelRequest(String authToken, Params params) {
        super(REQUEST_ADD_CHANNEL_COMM, authToken, CvsSocketConst.MethodAlias.ADD_CHANNEL_COMM.getValue(),
                params, TimeUnit.SECONDS.toMillis(30));
    }

    public static class Params {
        /**
         * The whole list is sent as a single string under the JSON key "ChannelList". Nothing here
         * splits or joins it.
         */
        @Expose
        @SerializedName("ChannelList")
        private String channels;

        public Params(String channels) {
            this.channels = channels;
        }

        public String getChannels() {
            return channels;
        }

        public void setChannels(String channels) {
            this.channels = channels;
        }
    }
}
