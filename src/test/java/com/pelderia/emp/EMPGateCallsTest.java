/*
 * Drives the nine EMPGate calls over HTTP against GateServer on a local port. Both sides load one
 * key file, so the client code and keydata match. Every test but the last checks its reply with
 * assertReply. The last one builds a second client for a port nothing listens on. No test depends
 * on another's order: only setAndGetUserCertifyInfo uses server-side state, and it gets its own
 * noEmpAuthTr.
 */
package com.pelderia.emp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.pelderia.emp.config.ParamCode;
import com.pelderia.emp.exception.HttpsClientException;
import com.pelderia.emp.stub.GateServer;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each EMPGate call against the stand-in gate server: the reply names the endpoint the call reached,
 * and holds every argument under its ParamCode name. The stand-in answers success only when the
 * cdClient header carries the key file's client code and the body decrypts with its keydata.
 */
public class EMPGateCallsTest {

    private static HttpServer server;
    private static EMPGate gate;

    @BeforeClass
    public static void startServer() throws Exception {
        // All nine endpoint URLs share this base. GateServer binds the host and port of the
        // getSessionUserInfo URL, so one server answers every call.
        String keyfile = KeyFiles.write(KeyFiles.entries("http://localhost:" + freePort(), "AES256", "test-keydata"));
        server = GateServer.start(keyfile);
        gate = new EMPGate(keyfile);
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    /**
     * Port 0 lets the OS choose a free port. The socket is closed so GateServer can bind that
     * port, and, in the offline test, so nothing answers on it.
     */
    private static int freePort() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    /** The value sent for a field: distinct per field, and not ASCII, so UTF-8 is checked too. */
    private static String v(String name) {
        return "값-" + name;
    }

    /**
     * Passes only when three things hold: resultCode is SUCCESS, resultMessage names the call
     * whose endpoint was reached, and each listed field came back holding its v value. GateServer
     * echoes the decrypted request, so this shows the client sent each argument under that
     * ParamCode name and the encryption round trip kept the text.
     */
    private static void assertReply(Map reply, String call, String... sentNames) {
        assertEquals(GateServer.SUCCESS, reply.get(GateServer.RESULT_CODE));
        assertEquals(call, reply.get(GateServer.RESULT_MESSAGE));
        for (String name : sentNames) {
            assertEquals(name, v(name), reply.get(name));
        }
    }

    @Test
    public void getSessionUserInfo() throws Exception {
        Map reply = gate.getSessionUserInfo(v(ParamCode.CD_FRANCH), v(ParamCode.ID_EVENT), v(ParamCode.ID_SESSION), v(ParamCode.TP_APP));
        assertReply(reply, ParamCode.GET_SESSION_USER_INFO, ParamCode.CD_FRANCH, ParamCode.ID_EVENT, ParamCode.ID_SESSION, ParamCode.TP_APP);

        // userInfo is the request as JSON, encrypted again by the server. Decoding it with the
        // client's keydata and parsing it gives back the session id that was sent.
        Map userInfo = new Gson().fromJson(gate.decodeHash((String) reply.get(ParamCode.USER_INFO)), HashMap.class);
        assertEquals(v(ParamCode.ID_SESSION), userInfo.get(ParamCode.ID_SESSION));
    }

    @Test
    public void setAndGetUserCertifyInfo() throws Exception {
        Map set = gate.setUserCertifyInfo(v(ParamCode.CD_FRANCH), v(ParamCode.ID_EVENT), v(ParamCode.CI_OCB), v(ParamCode.ID_OCB)
                , v(ParamCode.NO_OCB_CARD), v(ParamCode.NM_JOIN), v(ParamCode.MDN_JOIN), v(ParamCode.CD_GENDER), v(ParamCode.YMD_BIRTH));
        assertReply(set, ParamCode.SET_USER_CERTIFY_INFO, ParamCode.CD_FRANCH, ParamCode.ID_EVENT, ParamCode.CI_OCB, ParamCode.ID_OCB
                , ParamCode.NO_OCB_CARD, ParamCode.NM_JOIN, ParamCode.MDN_JOIN, ParamCode.CD_GENDER, ParamCode.YMD_BIRTH);

        // The server issues this id as a random UUID and keeps it with the fields of the set call.
        String noEmpAuthTr = (String) set.get(ParamCode.NO_EMP_AUTH_TR);
        Map get = gate.getUserCertifyInfo(v(ParamCode.CD_FRANCH), v(ParamCode.ID_EVENT), noEmpAuthTr);
        // nmJoin and ymdBirth were sent only by the set call, so finding them here shows the
        // server looked up the stored fields by noEmpAuthTr. An unknown id would give
        // UNKNOWN_AUTH_TR instead of SUCCESS.
        assertReply(get, ParamCode.GET_USER_CERTIFY_INFO, ParamCode.CD_FRANCH, ParamCode.ID_EVENT, ParamCode.NM_JOIN, ParamCode.YMD_BIRTH);
        assertEquals(noEmpAuthTr, get.get(ParamCode.NO_EMP_AUTH_TR));
    }

    @Test
    public void pointCalls() throws Exception {
        // This noEmpAuthTr was never issued by the server. GateServer looks it up only for
        // getUserCertifyInfo, so these calls still succeed.
        assertReply(gate.saveOcbPoint(v(ParamCode.CD_FRANCH), v(ParamCode.ID_EVENT), v(ParamCode.NO_EMP_AUTH_TR), v(ParamCode.NO_MCT_TR)
                , v(ParamCode.CI_OCB), v(ParamCode.PT_OCB_SAVE))
                , ParamCode.SAVE_OCB_POINT, ParamCode.CD_FRANCH, ParamCode.ID_EVENT, ParamCode.NO_EMP_AUTH_TR, ParamCode.NO_MCT_TR
                , ParamCode.CI_OCB, ParamCode.PT_OCB_SAVE);

        assertReply(gate.useOcbPoint(v(ParamCode.CD_FRANCH), v(ParamCode.ID_EVENT), v(ParamCode.NO_EMP_AUTH_TR), v(ParamCode.NO_MCT_TR)
                , v(ParamCode.CI_OCB), v(ParamCode.PW_OCB), v(ParamCode.PT_OCB_USE))
                , ParamCode.USE_OCB_POINT, ParamCode.CD_FRANCH, ParamCode.ID_EVENT, ParamCode.NO_EMP_AUTH_TR, ParamCode.NO_MCT_TR
                , ParamCode.CI_OCB, ParamCode.PW_OCB, ParamCode.PT_OCB_USE);

        assertReply(gate.saveMirizumPoint(v(ParamCode.CD_FRANCH), v(ParamCode.ID_EVENT), v(ParamCode.NO_EMP_AUTH_TR), v(ParamCode.NO_MCT_TR)
                , v(ParamCode.CI_OCB), v(ParamCode.ID_OCB))
                , ParamCode.SAVE_MIRIZUM_POINT, ParamCode.CD_FRANCH, ParamCode.ID_EVENT, ParamCode.NO_EMP_AUTH_TR, ParamCode.NO_MCT_TR
                , ParamCode.CI_OCB, ParamCode.ID_OCB);

        assertReply(gate.useMirizumPoint(v(ParamCode.CD_FRANCH), v(ParamCode.ID_EVENT), v(ParamCode.NO_EMP_AUTH_TR), v(ParamCode.NO_MCT_TR)
                , v(ParamCode.ID_OCB), v(ParamCode.ID_AUTH), v(ParamCode.PW_AUTH), v(ParamCode.NM_PRODUCT), v(ParamCode.AMT_EMP_SVC_TR)
                , v(ParamCode.PT_MIRIZUM_USE))
                , ParamCode.USE_MIRIZUM_POINT, ParamCode.CD_FRANCH, ParamCode.ID_EVENT, ParamCode.NO_EMP_AUTH_TR, ParamCode.NO_MCT_TR
                , ParamCode.ID_OCB, ParamCode.ID_AUTH, ParamCode.PW_AUTH, ParamCode.NM_PRODUCT, ParamCode.AMT_EMP_SVC_TR
                , ParamCode.PT_MIRIZUM_USE);
    }

    @Test
    public void cancelPayment() throws Exception {
        assertReply(gate.cancelPayment(v(ParamCode.CD_FRANCH), v(ParamCode.ID_EVENT), v(ParamCode.NO_EMP_SVC_TR))
                , ParamCode.CANCEL_PAYMENT, ParamCode.CD_FRANCH, ParamCode.ID_EVENT, ParamCode.NO_EMP_SVC_TR);
    }

    @Test
    public void sendMessage() throws Exception {
        assertReply(gate.sendMessage(v(ParamCode.CD_FRANCH), v(ParamCode.TP_MESSAGE), v(ParamCode.MDN_RECEIVER), v(ParamCode.MDN_SENDER)
                , v(ParamCode.CMT_MESSAGE), v(ParamCode.NM_MESSAGE), v(ParamCode.DT_SEND_RESERVE), v(ParamCode.URL_MESSAGE)
                , v(ParamCode.TP_DEVICE), v(ParamCode.IMEI), v(ParamCode.NO_CONTENT))
                , ParamCode.SEND_MESSAGE, ParamCode.CD_FRANCH, ParamCode.TP_MESSAGE, ParamCode.MDN_RECEIVER, ParamCode.MDN_SENDER
                , ParamCode.CMT_MESSAGE, ParamCode.NM_MESSAGE, ParamCode.DT_SEND_RESERVE, ParamCode.URL_MESSAGE
                , ParamCode.TP_DEVICE, ParamCode.IMEI, ParamCode.NO_CONTENT);
    }

    @Test
    public void callWithNoServerListeningThrowsHttpsClientException() throws Exception {
        // The key file has the same format, but freePort's socket is already closed and nothing
        // listens on it. The connection fails, and the client is expected to throw
        // HttpsClientException rather than return a reply.
        EMPGate offline = new EMPGate(KeyFiles.write(KeyFiles.entries("http://localhost:" + freePort(), "AES256", "test-keydata")));
        try {
            offline.cancelPayment("F001", "EV01", "SVC0001");
            fail("a call with no server listening returned");
        } catch (HttpsClientException e) {
            // expected
        }
    }
}
