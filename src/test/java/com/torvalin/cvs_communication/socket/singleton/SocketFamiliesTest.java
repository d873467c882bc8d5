/*
 * Runs each socket request family, plus NetSingleton's file upload and download, against a
 * StubFleetServer started once for the class. The families are FCC vehicles, job orders, chat, TMS
 * file info, Firebase tokens and mobile permissions. Before each test, StandIn.build is pointed at
 * the server's domain, a token is fetched for a fixed test user, and the socket is connected with
 * the FCC, job and chat listeners. That token then goes into every request, and answers land in
 * Reply objects that the assertions read. The last four tests cover error paths: an empty
 * download, a missing file, a request with no reply, and a Firebase reply lacking its expected
 * word.
 */
package com.torvalin.cvs_communication.socket.singleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.android.volley.VolleyError;
import com.torvalin.cvs_communication.StandIn;
import com.torvalin.cvs_communication.StandIn.Reply;
import com.torvalin.cvs_communication.net.NetSingleton;
import com.torvalin.cvs_communication.net.models.fileupload.FileUploadResponse;
import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.common.fcc.Vehicle;
import com.torvalin.cvs_communication.socket.models.common.job.JobCommentItem;
import com.torvalin.cvs_communication.socket.models.request.chat.ChatContactsListRequest;
import com.torvalin.cvs_communication.socket.models.request.chat.ChatSendMessageRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccGetVehicleListRequest;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccSetVehicleRequest;
import com.torvalin.cvs_communication.socket.models.request.firebase.FirebaseTokenRemoveRequest;
import com.torvalin.cvs_communication.socket.models.request.firebase.FirebaseTokenSetRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobOrderCommentSetRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobOrderCommentsRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobOrderListRequest;
import com.torvalin.cvs_communication.socket.models.request.mobile_permissions.MobilePermissionsRequest;
import com.torvalin.cvs_communication.socket.models.request.tms.TmsGetFileInfoRequest;
import com.torvalin.cvs_communication.socket.models.response.chat.ChatContactsResponse;
import com.torvalin.cvs_communication.socket.models.response.chat.ChatHistoryResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobOrderCommentsResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobOrderListResponse;
import com.torvalin.cvs_communication.socket.models.response.mobile_permissions.MobilePermissionsResponse;
import com.torvalin.cvs_communication.socket.models.response.tms.TmsGetFileInfoResponse;
import com.torvalin.cvs_communication.socket.singleton.chat.AChatContactsRequestListener;
import com.torvalin.cvs_communication.socket.singleton.chat.AChatHistoryRequestListener;
import com.torvalin.cvs_communication.socket.singleton.chat.AChatMessagesRequestListener;
import com.torvalin.cvs_communication.socket.singleton.chat.ChatContactsSingleton;
import com.torvalin.cvs_communication.socket.singleton.chat.ChatHistorySingleton;
import com.torvalin.cvs_communication.socket.singleton.chat.ChatMessagesSingleton;
import com.torvalin.cvs_communication.socket.singleton.fcc.FccVehiclesSingleton;
import com.torvalin.cvs_communication.socket.singleton.fcc.SocketListenerFcc;
import com.torvalin.cvs_communication.socket.singleton.firebase.FirebaseTokenSingleton;
import com.torvalin.cvs_communication.socket.singleton.job.JobOrdersSingleton;
import com.torvalin.cvs_communication.socket.singleton.job.SocketListenerJob;
import com.torvalin.cvs_communication.socket.singleton.mobile_permissions.MobilePermissionsSingleton;
import com.torvalin.cvs_communication.socket.singleton.tms.ATmsRequestListener;
import com.torvalin.cvs_communication.socket.singleton.tms.TmsSingleton;
import com.torvalin.stubserver.StubFleetServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** Each request family through its singleton and socket listener, and NetSingleton's files, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketFamiliesTest {
    /**
     * Static so that one server serves the whole class; its domain() is what each test's client is
     * pointed at.
     */
    private static StubFleetServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set anew in connect() before each test and passed as the first argument to every request
     * constructor.
     */
    private String token;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubFleetServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        // The socket singleton is static and outlives this class, so it is stopped before the
        // server it talks to is closed.
        SocketSingleton.getInstance().stopWebSocket(true);
        server.close();
    }

    @Before
    public void connect() {
        StandIn.build(context, server.domain());
        token = StandIn.token(context, "anna", "anna-pass");
        // The order of these steps matters: the token needs the built client, and connect needs
        // the token.
        StandIn.connect(context, token, new SocketListenerFcc(), new SocketListenerJob(), new SocketListenerChat());
    }

    @Test
    public void fccVehicleSetIsListedAsConnected() {
        Reply set = new Reply();
        Reply list = new Reply();
        // The first call sets vehicle "2". The second searches for WC-102 with assigned(0). The
        // assertions pin that exactly one vehicle matches the search and that it reports itself
        // connected after the set.
        FccVehiclesSingleton.getInstance().setVehicle(new FccSetVehicleRequest(token, new FccSetVehicleRequest.Params("2")), StandIn.fcc(set), null);
        assertTrue(set.<PostResponse>get().isSuccess());
        FccVehiclesSingleton.getInstance().fetchVehicles(new FccGetVehicleListRequest(token,
                FccGetVehicleListRequest.Params.builder().assigned(0).search("WC-102").build()), StandIn.fcc(list), null);
        List<Vehicle> vehicles = list.get();
        assertEquals(1, vehicles.size());
        assertTrue(vehicles.get(0).isConnected());
    }

    @Test
    public void jobCommentSetOnTodaysOrderIsInItsComments() {
        Reply orders = new Reply();
        Reply set = new Reply();
        Reply comments = new Reply();
        JobOrdersSingleton.getInstance().fetchOrders(new JobOrderListRequest(token,
                new JobOrderListRequest.Params(JobOrderListResponse.FilterType.TODAY)), StandIn.job(orders), null);
        // Takes the first order item of the first TODAY entry. The fixed server data has order 55
        // there, and the next two calls reuse that id.
        String orderId = orders.<JobOrderListResponse>get().getData().getItem().get(0).orderItems.get(0).getOrderID();
        assertEquals("55", orderId);
        JobOrdersSingleton.getInstance().commentSet(new JobOrderCommentSetRequest(token,
                new JobOrderCommentSetRequest.Params(orderId, "Sensor replaced.")), StandIn.job(set), null);
        assertTrue(set.<PostResponse>get().isSuccess());
        JobOrdersSingleton.getInstance().fetchOrderCommentsData(new JobOrderCommentsRequest(token,
                new JobOrderCommentsRequest.Params(orderId)), StandIn.job(comments), null);
        // The new comment is read as the last item, carrying the logged-in user's full name. This
        // only holds if comments come back in the order they were added.
        List<JobCommentItem> items = comments.<JobOrderCommentsResponse>get().getData().getItems();
        JobCommentItem last = items.get(items.size() - 1);
        assertEquals("Sensor replaced.", last.getMessage());
        assertEquals("Anna Kovács", last.getUserName());
    }

    @Test
    public void chatMessageToAContactIsInTheHistory() {
        Reply contacts = new Reply();
        Reply sent = new Reply();
        Reply history = new Reply();
        ChatContactsSingleton.getInstance().fetchContacts(new ChatContactsListRequest(token), new AChatContactsRequestListener() {
            @Override
            public void onContactsFetched(ChatContactsResponse response) {
                contacts.set(response);
            }

            @Override
            public void onResponseError(int requestId, String message) {
                // The error path stores a String in the same Reply, so the typed get() below
                // throws ClassCastException instead of silently reading the wrong type.
                contacts.set("error " + message);
            }
        }, null);
        // Index 1 is used, not 0. For this contact, getName(true) gives the plate followed by the
        // person's name in parentheses.
        ChatContactsResponse.ItemContacts truck = contacts.<ChatContactsResponse>get().getItemContacts().get(1);
        assertEquals("ABC-123 (János Tóth)", truck.getName(true));
        // Success is judged on the raw body passed to onMessageSend, which must contain a status
        // of OK; the empty middle parameter is passed as is.
        ChatMessagesSingleton.getInstance().sendMessage(new ChatSendMessageRequest(token,
                new ChatSendMessageRequest.Params(truck.getId(), "", "Gate B, please.")), new AChatMessagesRequestListener() {
            @Override
            public void onMessageSend(String body) {
                sent.set(body);
            }

            @Override
            public void onResponseError(int requestId, String message) {
                sent.set("error " + message);
            }
        }, null);
        assertTrue(sent.<String>get().contains("\"status\":\"OK\""));
        // History is requested for today's date with an empty second argument. The message just
        // sent must come first and report client id V101.
        ChatHistorySingleton.getInstance().getHistoryList(LocalDate.now().toString(), "", new AChatHistoryRequestListener() {
            @Override
            public void onHistoryFetched(ChatHistoryResponse response) {
                history.set(response);
            }

            @Override
            public void onResponseError(int requestId, String message) {
                history.set("error " + message);
            }
        }, null);
        ChatHistoryResponse.ItemHistory message = history.<ChatHistoryResponse>get().getData().getItem().get(0);
        assertEquals("Gate B, please.", message.getChatMessage());
        assertEquals("V101", message.getChatClientID());
    }

    @Test
    public void tmsFileInfoOfAStoredFile() {
        Reply info = new Reply();
        // File 1001 is one the server holds; the item's name and its extension are checked
        // separately.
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
        TmsGetFileInfoResponse.Item item = info.<TmsGetFileInfoResponse>get().getData().getItem();
        assertEquals("delivery-note.txt", item.getFileName());
        assertEquals("txt", item.getFileExt());
    }

    @Test
    public void firebaseTokenIsAcceptedThenRemoved() {
        Reply set = new Reply();
        Reply removed = new Reply();
        // Set and remove use the same token string fb-1. Each Reply ends up holding the server's
        // word, which is compared verbatim.
        FirebaseTokenSingleton.getInstance().setFirebaseToken(new FirebaseTokenSetRequest(token,
                new FirebaseTokenSetRequest.Params("fb-1", "robolectric", "ANDROID")), StandIn.firebase(set), null);
        assertEquals("FIREBASETOKEN_ACCEPTED", set.get());
        FirebaseTokenSingleton.getInstance().removeFirebaseToken(new FirebaseTokenRemoveRequest(token,
                new FirebaseTokenRemoveRequest.Params("fb-1")), StandIn.firebase(removed), null);
        assertEquals("FIREBASETOKEN_REMOVED", removed.get());
    }

    @Test
    public void permissionsAreOnlyTheUsersOwn() {
        Reply permissions = new Reply();
        // The listener interface is written fully qualified. Both of its callbacks feed one Reply,
        // so an error fails at the typed read below.
        MobilePermissionsSingleton.getInstance().fetchMobilePermissions(new MobilePermissionsRequest(token,
                new MobilePermissionsRequest.Params("MOBILEAPPS\\FCC")), new com.torvalin.cvs_communication.socket.singleton
                .mobile_permissions.MobilePermissionsRequestListener() {
            @Override
            public void onPermissionsFetched(MobilePermissionsResponse response) {
                permissions.set(response);
            }

            @Override
            public void onResponseError(int requestId, String message) {
                permissions.set("error " + message);
            }
        }, null);
        MobilePermissionsResponse response = permissions.get();
        // Exactly one item comes back. containsPermission matches the exact path, and the
        // TIMEMANAGEMENT path, granted to another user, must be absent.
        assertEquals(1, response.getData().getItems().size());
        assertTrue(response.containsPermission("MOBILEAPPS\\FCC\\CHECKLIST"));
        assertFalse(response.containsPermission("MOBILEAPPS\\FCC\\TIMEMANAGEMENT")); // carl's, not anna's
    }

    @Test
    public void uploadedFileDownloadsWithTheSameBytes() throws Exception {
        File note = new File(context.getCacheDir(), "note.txt");
        // The content is written as UTF-8 and read back as UTF-8 after the round trip, so both
        // steps compare the same characters.
        Files.write(note.toPath(), "Door sensor replaced, 14:20".getBytes(StandardCharsets.UTF_8));
        Reply uploaded = new Reply();
        // The error callback and the success callback both feed one Reply; the next line reads the
        // success value as a FileUploadResponse.
        NetSingleton.getInstance().uploadCvsFile(note.getAbsolutePath(), error -> uploaded.set("error " + error), uploaded::set);
        FileUploadResponse response = uploaded.get();
        assertEquals("note.txt", response.getFileName());
        // The fID value from the upload is the download key. StandIn.download yields a path whose
        // file must hold the original text.
        String path = StandIn.download(context, response.getfID().getValue(), "txt").get();
        assertEquals("Door sensor replaced, 14:20", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- error paths

    @Test
    public void emptyDownloadIsAFailure() {
        // An id with no file behind it must end as the string failed rather than as a path.
        assertEquals("failed", StandIn.download(context, "9999", "txt").get());
    }

    @Test
    public void unreadableFileIsAFailedUploadAndNoSuccessFollows() {
        List<Object> answers = new CopyOnWriteArrayList<>();
        // gone.txt is never written, so the upload cannot read it. Both callbacks append to one
        // copy-on-write list so that their total count can be checked.
        NetSingleton.getInstance().uploadCvsFile(new File(context.getCacheDir(), "gone.txt").getAbsolutePath(), answers::add, answers::add);
        long until = System.currentTimeMillis() + 1000; // an answer to a sent body would come well within this
        // StandIn.await serves as a pause here: the supplier stays null until the second has
        // passed, giving any late success callback time to arrive.
        StandIn.await(() -> System.currentTimeMillis() > until ? true : null);
        // A success arriving after the error would make the size 2, so this pins that the
        // VolleyError is the only answer.
        assertEquals(1, answers.size());
        assertTrue(answers.get(0) instanceof VolleyError);
    }

    @Test
    public void requestWithoutReplyEndsInTheTimeout() {
        SocketSingleton.getInstance().stopWebSocket(true); // sent nowhere: no reply comes
        Reply orders = new Reply();
        JobOrderListRequest request = new JobOrderListRequest(token, new JobOrderListRequest.Params(JobOrderListResponse.FilterType.TODAY));
        // 200 ms keeps the test short. The job listener turns the expiry into an error whose
        // message is REQUEST_TIMEOUT.
        request.setTimeout(200, TimeUnit.MILLISECONDS);
        JobOrdersSingleton.getInstance().fetchOrders(request, StandIn.job(orders), null);
        assertEquals("error REQUEST_TIMEOUT", orders.get());
    }

    @Test
    public void firebaseReplyWithoutTheTokenWordIsAnError() {
        // With the socket stopped the server cannot answer first, so the only reply is the one the
        // test injects below.
        SocketSingleton.getInstance().stopWebSocket(true);
        Reply set = new Reply();
        FirebaseTokenSetRequest request = new FirebaseTokenSetRequest(token, new FirebaseTokenSetRequest.Params("fb-2", "robolectric", "ANDROID"));
        FirebaseTokenSingleton.getInstance().setFirebaseToken(request, StandIn.firebase(set), null);
        // what the generic families count as success is an error here
        SocketSingleton.getInstance().onStringAvailable(request.getMethodId() + ";{\"data\":{\"status\":\"OK\"}}");
        // The reply uses the request's own methodId in the id;body form, so it reaches this
        // listener. It lacks the token word, so the whole body comes back as the error text.
        assertEquals("error {\"data\":{\"status\":\"OK\"}}", set.get());
    }
}
