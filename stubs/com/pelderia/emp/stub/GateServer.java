package com.pelderia.emp.stub;

import com.google.gson.Gson;
import com.pelderia.emp.config.GateConfig;
import com.pelderia.emp.config.ParamCode;
import com.pelderia.emp.utils.EncryptionUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN GATE SERVER, not the real gate: a plain replacement that lets the client's code run in
 * tests and in the example. It reads a key file with GateConfig, listens on the host and port of
 * the file's URLs and serves their nine paths. Each request needs the file's client code in the
 * cdClient header and a body that decrypts with the file's encrypt mode and keydata. The reply is
 * flat JSON: resultCode, resultMessage (the call's name) and the request's fields back. Nothing is
 * stored but the certify fields kept in memory under the noEmpAuthTr that setUserCertifyInfo issues.
 */
public class GateServer {

    public static final String RESULT_CODE = "resultCode";
    public static final String RESULT_MESSAGE = "resultMessage";

    public static final String SUCCESS = "0000";
    public static final String WRONG_CLIENT = "9001";
    public static final String BAD_BODY = "9002";
    public static final String UNKNOWN_AUTH_TR = "9003";

    private final GateConfig config;
    private final Map<String, Map<String, Object>> certifyInfo = new ConcurrentHashMap<String, Map<String, Object>>();
    private final Gson gson = new Gson();

    private GateServer(GateConfig config) {
        this.config = config;
    }

    /**
     * Starts serving the key file's endpoints and returns the running server.
     */
    public static HttpServer start(String keyfile) throws Exception {
        GateServer gate = new GateServer(new GateConfig(keyfile));
        Map<String, String> endpoints = new LinkedHashMap<String, String>();
        endpoints.put(ParamCode.GET_SESSION_USER_INFO, gate.config.getGetSessionUserInfo());
        endpoints.put(ParamCode.SET_USER_CERTIFY_INFO, gate.config.getSetUserCertifyInfo());
        endpoints.put(ParamCode.GET_USER_CERTIFY_INFO, gate.config.getGetUserCertifyInfo());
        endpoints.put(ParamCode.SAVE_OCB_POINT, gate.config.getSaveOcbPoint());
        endpoints.put(ParamCode.USE_OCB_POINT, gate.config.getUseOcbPoint());
        endpoints.put(ParamCode.SAVE_MIRIZUM_POINT, gate.config.getSaveMirizumPoint());
        endpoints.put(ParamCode.USE_MIRIZUM_POINT, gate.config.getUseMirizumPoint());
        endpoints.put(ParamCode.CANCEL_PAYMENT, gate.config.getCancelPayment());
        endpoints.put(ParamCode.SEND_MESSAGE, gate.config.getSendMessage());

        URI base = URI.create(gate.config.getGetSessionUserInfo());
        HttpServer server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        for (Map.Entry<String, String> endpoint : endpoints.entrySet()) {
            final String call = endpoint.getKey();
            server.createContext(URI.create(endpoint.getValue()).getPath(), exchange -> gate.handle(call, exchange));
        }
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        HttpServer server = start(args[0]);
        System.out.println("stand-in gate server listening on " + server.getAddress());
    }

    private void handle(String call, HttpExchange exchange) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        Map<String, Object> request = null;
        if (!config.getClientCode().equals(exchange.getRequestHeaders().getFirst(ParamCode.CD_CLIENT))) {
            reply.put(RESULT_CODE, WRONG_CLIENT);
        } else {
            String json = EncryptionUtil.decodeHash(readBody(exchange.getRequestBody()), config.getEncrypt(), config.getKeydata());
            request = json == null ? null : gson.fromJson(json, HashMap.class);
            reply.put(RESULT_CODE, request == null ? BAD_BODY : SUCCESS);
        }
        reply.put(RESULT_MESSAGE, call);

        if (request != null) {
            if (ParamCode.SET_USER_CERTIFY_INFO.equals(call)) {
                String noEmpAuthTr = UUID.randomUUID().toString();
                certifyInfo.put(noEmpAuthTr, request);
                reply.put(ParamCode.NO_EMP_AUTH_TR, noEmpAuthTr);
            } else if (ParamCode.GET_USER_CERTIFY_INFO.equals(call)) {
                Map<String, Object> certified = certifyInfo.get(request.get(ParamCode.NO_EMP_AUTH_TR));
                if (certified == null) {
                    reply.put(RESULT_CODE, UNKNOWN_AUTH_TR);
                } else {
                    reply.putAll(certified);
                }
            } else if (ParamCode.GET_SESSION_USER_INFO.equals(call)) {
                reply.put(ParamCode.USER_INFO, EncryptionUtil.encodeHash(gson.toJson(request), config.getEncrypt(), config.getKeydata()));
            }
            reply.putAll(request);
        }

        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    private static String readBody(InputStream is) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int read;
        while ((read = is.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
