/*
 * Writes the Base64 key files that ReadConfig reads, so tests can point EMPGate and GateServer at
 * any port and keydata.
 */
package com.pelderia.emp;

import com.pelderia.emp.config.ParamCode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

/**
 * Writes key files in WriteConfig's format, with every endpoint under the given base URL.
 */
class KeyFiles {

    /**
     * GateServer compares the cdClient header with this client code and answers WRONG_CLIENT on a
     * mismatch.
     */
    static final String CLIENT_CODE = "CL_TEST_01";

    static final String[] CALLS = { ParamCode.GET_SESSION_USER_INFO, ParamCode.SET_USER_CERTIFY_INFO
            , ParamCode.GET_USER_CERTIFY_INFO, ParamCode.SAVE_OCB_POINT, ParamCode.USE_OCB_POINT
            , ParamCode.SAVE_MIRIZUM_POINT, ParamCode.USE_MIRIZUM_POINT, ParamCode.CANCEL_PAYMENT, ParamCode.SEND_MESSAGE };

    static Map<String, String> entries(String baseUrl, String encrypt, String keydata) {
        Map<String, String> config = new HashMap<String, String>();
        config.put(ParamCode.CLIENT_CODE, CLIENT_CODE);
        config.put(ParamCode.ENCRYPT, encrypt);
        config.put(ParamCode.KEYDATA, keydata);
        // Each call's key maps to baseUrl + "/api/" + key + ".json".
        for (String call : CALLS) {
            config.put(call, baseUrl + "/api/" + call + ".json");
        }
        return config;
    }

    static String write(Map<String, String> config) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(config);
        // Closing flushes the stream's buffered data into baos, so the bytes read next are
        // complete.
        oos.close();

        File file = File.createTempFile("keyfile", "");
        file.deleteOnExit();
        FileWriter fw = new FileWriter(file);
        // Base64 output is ASCII, which matches ReadConfig's US_ASCII read.
        fw.write(Base64.encodeBase64String(baos.toByteArray()));
        fw.close();
        return file.getPath();
    }
}
