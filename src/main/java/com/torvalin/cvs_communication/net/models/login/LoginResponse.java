/*
 * Model of a login reply. It nests one Item holding the user, chat and session strings, such as
 * authToken and loginCookie.
 */
package com.torvalin.cvs_communication.net.models.login;

public class LoginResponse {
    public Data data;

    /**
     * Returns true only when both data and data.item are non-null. After it returns true, item
     * fields can be read without null checks on the wrappers.
     */
    public boolean hasData() {
        return data != null && data.item != null;
    }

    public class Data {
        public class Item {
            public String ChatName;
            public String UserFirstLastName;
            public String result;
            public String loginCookie;
            public String denydesc;
            public String displayText;
            public String authToken;
            public String userid;
            public String chatid;
            public String GPSDriverID;
        }

        public Item item;
    }
}
