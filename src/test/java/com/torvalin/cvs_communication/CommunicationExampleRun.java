/*
 * Drives the communication library end to end against a StubFleetServer started inside the test,
 * printing each answer. The server is opened first, its domain feeds one environment, and the net
 * and socket singletons are built from it before any getInstance call. The login token then goes
 * into every later request, the first order's id links the two comment calls, and the upload's fID
 * is what the download fetches. Each call gets a fresh Reply, filled by its listener with the
 * answer or an "error …" string, and read with get right after.
 */
package com.torvalin.cvs_communication;

import android.app.Application;
import android.content.Context;

import com.torvalin.cvs_communication.StandIn.Reply;
import com.torvalin.cvs_communication.net.NetSingleton;
import com.torvalin.cvs_communication.net.models.fileupload.FileUploadResponse;
import com.torvalin.cvs_communication.net.models.login.LoginResponse;
import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.common.fcc.Vehicle;
import com.torvalin.cvs_communication.socket.models.common.job.JobCommentItem;
import com.torvalin.cvs_communication.socket.models.common.job.OrderItem;
import com.torvalin.cvs_communication.socket.models.request.chat.ChatContactsListRequest;
import com.torvalin.cvs_communication.socket.models.request.chat.ChatSendMessageRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccGetVehicleListRequest;
import com.torvalin.cvs_communication.socket.models.request.firebase.FirebaseTokenRemoveRequest;
import com.torvalin.cvs_communication.socket.models.request.firebase.FirebaseTokenSetRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobOrderCommentSetRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobOrderCommentsRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobOrderListRequest;
import com.torvalin.cvs_communication.socket.models.request.mobile_permissions.MobilePermissionsRequest;
import com.torvalin.cvs_communication.socket.models.request.tms.TmsGetFileInfoRequest;
import com.torvalin.cvs_communication.socket.models.response.chat.ChatContactsResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobOrderCommentsResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobOrderListResponse;
import com.torvalin.cvs_communication.socket.models.response.mobile_permissions.MobilePermissionsResponse;
import com.torvalin.cvs_communication.socket.models.response.tms.TmsGetFileInfoResponse;
import com.torvalin.cvs_communication.socket.singleton.SocketListenerChat;
import com.torvalin.cvs_communication.socket.singleton.SocketListenerMap;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;
import com.torvalin.cvs_communication.socket.singleton.chat.AChatContactsRequestListener;
import com.torvalin.cvs_communication.socket.singleton.chat.AChatMessagesRequestListener;
import com.torvalin.cvs_communication.socket.singleton.chat.ChatContactsSingleton;
import com.torvalin.cvs_communication.socket.singleton.chat.ChatMessagesSingleton;
import com.torvalin.cvs_communication.socket.singleton.fcc.FccVehiclesSingleton;
import com.torvalin.cvs_communication.socket.singleton.fcc.SocketListenerFcc;
import com.torvalin.cvs_communication.socket.singleton.firebase.FirebaseTokenSingleton;
import com.torvalin.cvs_communication.socket.singleton.job.JobOrdersSingleton;
import com.torvalin.cvs_communication.socket.singleton.job.SocketListenerJob;
import com.torvalin.cvs_communication.socket.singleton.mobile_permissions.MobilePermissionsRequestListener;
import com.torvalin.cvs_communication.socket.singleton.mobile_permissions.MobilePermissionsSingleton;
import com.torvalin.cvs_communication.socket.singleton.tms.ATmsRequestListener;
import com.torvalin.cvs_communication.socket.singleton.tms.TmsSingleton;
import com.torvalin.stubserver.StubFleetServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Example of cvs_communication against the stand-in fleet server: login, the socket, one request of each family
 * (fcc, job, chat, tms, firebase, permissions), a file upload and its download. Each answer is printed.
 * Run: mvn -B test -Dtest=CommunicationExampleRun
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommunicationExampleRun {

    @Test
    public void run() throws Exception {
        // Robolectric supplies this Application because @Config names plain Application as the app
        // class, so no app-specific setup runs before the singletons are built.
        Context app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, and server.domain() carries the address that
        // was actually bound. The try-with-resources closes the server at the end, even when a
        // step below throws.
        try (StubFleetServer server = StubFleetServer.start(0)) {
            // One environment serves both builders, so REST calls and the websocket reach the same
            // local server.
            CvsWebEnvironment env = CvsWebEnvironment.create("http", "ws", "", server.domain(), "local");
            // Must run before NetSingleton.getInstance() at the login call. The Java literal
            // "MOBILEAPPS\\JOB" is MOBILEAPPS\JOB with a single backslash, the same key the
            // permissions request and the containsPermission check use further down.
            new NetSingleton.Builder().setEnvironment(env).setObjectKey("MOBILEAPPS\\JOB").setAppName("Job")
                    .setAppVersionName("1.0").setAppVersionCode(1).setDeviceName("robolectric").buildSingleton(app);
            // Must run before SocketSingleton.getInstance() below. Retries are set to 0 here.
            new SocketSingleton.Builder().setContext(app).setEnvironment(env).setChannelList("MSG")
                    .setMaxConnectRetries(0).setMaxConnectRetryDelay(1000).buildSingleton();

            System.out.println("== login (NetSingleton.authenticate)");
            Reply login = new Reply();
            // The Reply is filled through StandIn.listener, with either the parsed login response
            // or an error.
            NetSingleton.getInstance().authenticate(app, "anna", "anna-pass", true, "en-US", StandIn.listener(login));
            // The explicit type argument tells the generic get what type to hand back. The chain
            // data.item gives the logged-in user's record.
            LoginResponse.Data.Item user = login.<LoginResponse>get().data.item;
            // This token is passed into every request object built below, so everything after
            // login depends on it.
            String token = user.authToken;
            StandIn.store(app, login.get()); // what the login screen keeps: token, cookie, user
            // Only the first eight characters of the token are printed. A token shorter than that
            // would make substring throw.
            System.out.println("login -> result " + user.result + ", user " + user.userid + " " + user.UserFirstLastName + ", token " + token.substring(0, 8) + "…");

            System.out.println("== socket (SocketSingleton.startWebSocket, then the families' listeners)");
            Reply socket = new Reply();
            // The map listener turns the outcome into the text "connected" or "error N", which the
            // socket line prints.
            SocketSingleton.getInstance().startWebSocket(null, new SocketListenerMap() {
                @Override
                public void onConnectionSuccess() {
                    socket.set("connected");
                }

                @Override
                public void onConnectionError(int error) {
                    socket.set("error " + error);
                }
            }, null);
            // The fcc, job and chat listeners are registered only after the socket has been
            // started. The tms, firebase and permissions calls further down run without a listener
            // of their own family being added here.
            SocketSingleton.getInstance().addSocketListener(new SocketListenerFcc(), null);
            SocketSingleton.getInstance().addSocketListener(new SocketListenerJob(), null);
            SocketSingleton.getInstance().addSocketListener(new SocketListenerChat(), null);
            System.out.println("socket -> " + socket.get());

            System.out.println("== fcc: FccVehiclesSingleton.fetchVehicles (FCCGetVehicleList)");
            Reply vehicles = new Reply();
            // The request asks for trucks with assigned set to 0 and an empty search string.
            FccVehiclesSingleton.getInstance().fetchVehicles(new FccGetVehicleListRequest(token,
                    FccGetVehicleListRequest.Params.builder().assigned(0).search("").vehicleType(Vehicle.Type.TRUCK).build()), StandIn.fcc(vehicles), null);
            // Each returned vehicle prints one line, so an empty list prints nothing under this
            // heading.
            for (Vehicle v : vehicles.<List<Vehicle>>get()) {
                System.out.println("vehicle -> " + v.getId() + " " + v.getRegistrationPlate() + " " + v.getBrandName() + " " + v.getModel()
                        + ", " + v.getType() + ", assigned to me " + v.isAssignedToMe());
            }

            System.out.println("== job: JobOrdersSingleton.fetchOrders (MJOBORDERLIST), commentSet, fetchOrderCommentsData");
            Reply orders = new Reply();
            JobOrdersSingleton.getInstance().fetchOrders(new JobOrderListRequest(token,
                    new JobOrderListRequest.Params(JobOrderListResponse.FilterType.TODAY)), StandIn.job(orders), null);
            // The answer's first item holds the TODAY summary and its orders. Both get(0) calls,
            // here and for the order id, throw if the list is empty.
            JobOrderListResponse.Item today = orders.<JobOrderListResponse>get().getData().getItem().get(0);
            System.out.println("orders -> overdue " + today.orderSum.getOverdue() + ", today " + today.orderSum.getToday()
                    + ", upcoming " + today.orderSum.getUpcoming());
            for (OrderItem o : today.orderItems) {
                System.out.println("order -> " + o.getOrderID() + " " + o.getOrderNumber() + " " + o.getOrderDescription() + ", " + o.getOrderCustomer());
            }
            // The same order id is used to post the comment and then to fetch that order's
            // comments, so the printed list can include the comment just posted.
            String orderId = today.orderItems.get(0).getOrderID();
            Reply set = new Reply();
            JobOrdersSingleton.getInstance().commentSet(new JobOrderCommentSetRequest(token,
                    new JobOrderCommentSetRequest.Params(orderId, "On site, starting work.")), StandIn.job(set), null);
            // commentSet answers with a PostResponse, and its status and item are printed as they
            // are.
            PostResponse posted = set.get();
            System.out.println("comment set -> " + posted.getData().getStatus() + ", comment " + posted.getData().getItem());
            Reply comments = new Reply();
            JobOrdersSingleton.getInstance().fetchOrderCommentsData(new JobOrderCommentsRequest(token,
                    new JobOrderCommentsRequest.Params(orderId)), StandIn.job(comments), null);
            for (JobCommentItem c : comments.<JobOrderCommentsResponse>get().getData().getItems()) {
                System.out.println("comment -> " + c.getDateTimeInsert() + " " + c.getUserName() + ": " + c.getMessage());
            }

            System.out.println("== chat: ChatContactsSingleton.fetchContacts (COMMRCPT), ChatMessagesSingleton.sendMessage");
            Reply contacts = new Reply();
            // Unlike the fcc and job calls, chat, tms and permissions take inline listeners that
            // store either the response or "error " plus the message.
            ChatContactsSingleton.getInstance().fetchContacts(new ChatContactsListRequest(token), new AChatContactsRequestListener() {
                @Override
                public void onContactsFetched(ChatContactsResponse response) {
                    contacts.set(response);
                }

                @Override
                public void onResponseError(int requestId, String message) {
                    contacts.set("error " + message);
                }
            }, null);
            for (ChatContactsResponse.ItemContacts c : contacts.<ChatContactsResponse>get().getItemContacts()) {
                System.out.println("contact -> " + c.getId() + " " + c.getName(true) + " (" + c.getType() + ")");
            }
            Reply sent = new Reply();
            ChatMessagesSingleton.getInstance().sendMessage(new ChatSendMessageRequest(token,
                    new ChatSendMessageRequest.Params("V101", "", "Please call the customer.")), new AChatMessagesRequestListener() {
                @Override
                public void onMessageSend(String body) {
                    sent.set(body);
                }

                @Override
                public void onResponseError(int requestId, String message) {
                    sent.set("error " + message);
                }
            }, null);
            // Prints the body handed to onMessageSend, or the error text.
            System.out.println("message sent -> " + sent.get());

            System.out.println("== tms: TmsSingleton.getFileInfo (TMSGETFINFO)");
            Reply info = new Reply();
            TmsSingleton.getInstance().getFileInfo(new TmsGetFileInfoRequest(token, new TmsGetFileInfoRequest.Params("1001")), new ATmsRequestListener() {
                @Override
                public void onFileInfoFetched(TmsGetFileInfoResponse response) {
                    info.set(response);
                }

                @Override
                public void onResponseError(int requestId, String message) {
                    info.set("error " + message);
                }
            }, null);
            // Prints the item of the file info for id "1001" as its toString renders it.
            System.out.println("file info -> " + info.<TmsGetFileInfoResponse>get().getData().getItem());

            System.out.println("== firebase: FirebaseTokenSingleton.setFirebaseToken, removeFirebaseToken");
            Reply added = new Reply();
            // The same token string "fb-token-1" is set here and removed below, so the pair leaves
            // the server as it found it.
            FirebaseTokenSingleton.getInstance().setFirebaseToken(new FirebaseTokenSetRequest(token,
                    new FirebaseTokenSetRequest.Params("fb-token-1", "robolectric", "ANDROID")), StandIn.firebase(added), null);
            System.out.println("token set -> " + added.get());
            Reply removed = new Reply();
            FirebaseTokenSingleton.getInstance().removeFirebaseToken(new FirebaseTokenRemoveRequest(token,
                    new FirebaseTokenRemoveRequest.Params("fb-token-1")), StandIn.firebase(removed), null);
            System.out.println("token removed -> " + removed.get());

            System.out.println("== permissions: MobilePermissionsSingleton.fetchMobilePermissions (MOBILEPERMISSIONS)");
            Reply permissions = new Reply();
            // Asks for the permissions under the same object key the net singleton was built with.
            MobilePermissionsSingleton.getInstance().fetchMobilePermissions(new MobilePermissionsRequest(token,
                    new MobilePermissionsRequest.Params("MOBILEAPPS\\JOB")), new MobilePermissionsRequestListener() {
                @Override
                public void onPermissionsFetched(MobilePermissionsResponse response) {
                    permissions.set(response);
                }

                @Override
                public void onResponseError(int requestId, String message) {
                    permissions.set("error " + message);
                }
            }, null);
            MobilePermissionsResponse granted = permissions.get();
            for (MobilePermissionsResponse.Item p : granted.getData().getItems()) {
                System.out.println("permission -> " + p.getName() + " " + p.getObjectKey());
            }
            // The boolean printed here comes from containsPermission over the list printed just
            // above.
            System.out.println("containsPermission(MOBILEAPPS\\JOB\\MATERIALS) -> " + granted.containsPermission("MOBILEAPPS\\JOB\\MATERIALS"));

            System.out.println("== files: NetSingleton.uploadCvsFile, getFile");
            // The file goes into the app cache directory. Its bytes are plain text, which is
            // enough for an upload and download round trip.
            File photo = new File(app.getCacheDir(), "IMG_0001.jpg");
            Files.write(photo.toPath(), "not really a JPEG, but bytes all the same".getBytes(StandardCharsets.UTF_8));
            Reply uploaded = new Reply();
            // The first lambda receives upload errors and the second receives the successful
            // FileUploadResponse. Both write into the same Reply.
            NetSingleton.getInstance().uploadCvsFile(photo.getAbsolutePath(), error -> uploaded.set("error " + error), uploaded::set);
            FileUploadResponse upload = uploaded.get();
            System.out.println("upload -> fID " + upload.getfID().getValue() + ", file name " + upload.getFileName());
            // The download is keyed by the uploaded fID plus the extension "jpg", and its Reply
            // holds the local path of the copy as a String.
            Reply downloaded = StandIn.download(app, upload.getfID().getValue(), "jpg");
            File copy = new File(downloaded.<String>get());
            // Printing the copy's folder, name and text lets the output be compared with the text
            // written before the upload.
            System.out.println("download -> " + copy.getParentFile().getName() + "/" + copy.getName() + ": \""
                    + new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8) + "\"");

            // Closes the socket before the try block shuts the server down. If an earlier step
            // throws, this line is skipped while the server is still closed.
            SocketSingleton.getInstance().stopWebSocket(true);
        }
    }
}
