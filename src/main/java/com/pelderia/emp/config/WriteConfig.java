/*
 * Builds key files from a standalone main. For each server mode it fills a HashMap with the client
 * code, encrypt value, keydata and nine endpoint URLs, each made by appending a fixed path to the
 * mode's base URL. It then serializes the map with ObjectOutputStream, Base64-encodes the bytes
 * and writes that text to a file under savePath. The map uses the same ParamCode keys that
 * GateConfig checks, and every value written is non-empty.
 */
package com.pelderia.emp.config;

import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

public class WriteConfig {

    private static final String devUrl = "http://localhost:8081";

    private static final String realUrl = "http://localhost:8081";

    private static final String savePath = "E:\\MyDesk\\1. Developer Desk\\WorkSpace\\spring4\\emp-inf-client\\empgate\\";

    private static final String encrypt = "AES256";

    private static final String keydata = "YOUR_KEYDATA_HERE";


    private static void createPaymentConfigFile(String clientCode, String fileName, String serverMode) throws IOException {

        Map<String,String> config = new HashMap<String, String>();
        config.put(ParamCode.CLIENT_CODE, clientCode);
        config.put(ParamCode.ENCRYPT, encrypt);
        config.put(ParamCode.KEYDATA, keydata);

        // Starts empty, so an unrecognized serverMode yields host-less URLs such as
        // "/api/user/getSessionUserInfo.json"; a null serverMode throws NullPointerException at
        // equals.
        String apiUrl = "";
        if ( serverMode.equals(ParamCode.SERVER_MODE_DEV) ) {

            apiUrl = devUrl;

        } else if ( serverMode.equals(ParamCode.SERVER_MODE_REAL) ) {

            apiUrl = realUrl;

        }

        config.put(ParamCode.GET_SESSION_USER_INFO, new StringBuilder(apiUrl).append("/api/user/getSessionUserInfo.json").toString());
        config.put(ParamCode.SET_USER_CERTIFY_INFO, new StringBuilder(apiUrl).append("/api/user/setUserCertifyInfo.json").toString());
        config.put(ParamCode.GET_USER_CERTIFY_INFO, new StringBuilder(apiUrl).append("/api/user/getUserCertifyInfo.json").toString());
        config.put(ParamCode.SAVE_OCB_POINT, new StringBuilder(apiUrl).append("/api/okcashbag/saveOcbPoint.json").toString());
        config.put(ParamCode.USE_OCB_POINT, new StringBuilder(apiUrl).append("/api/okcashbag/useOcbPoint.json").toString());
        config.put(ParamCode.SAVE_MIRIZUM_POINT, new StringBuilder(apiUrl).append("/api/mirizum/saveMirizumPoint.json").toString());
        config.put(ParamCode.USE_MIRIZUM_POINT, new StringBuilder(apiUrl).append("/api/mirizum/useMirizumPoint.json").toString());
        config.put(ParamCode.CANCEL_PAYMENT, new StringBuilder(apiUrl).append("/api/payment/cancelPayment.json").toString());
        config.put(ParamCode.SEND_MESSAGE, new StringBuilder(apiUrl).append("/api/message/sendMessage.json").toString());


        // fileName is appended directly to savePath, which already ends in a separator.
        WriteConfig.write(new StringBuilder(savePath).append(fileName).toString(), config);

    }

    /**
     * Writes two files, one per mode; clientCode is assigned once, so both files carry the same
     * client code.
     */
    public static void main(String[] args) throws IOException {

        String clientCode = null;
        String fileName = null;
        String serverMode = null;

        // 개발서버용 설정파일 작성

        clientCode = "CL00000001";
        fileName = "config_A_dev";
        serverMode = "dev";
        WriteConfig.createPaymentConfigFile(clientCode, fileName, serverMode);


        // 운영서버용 설정파일 작성

        fileName = "config_A_real";
        serverMode = "real";
        WriteConfig.createPaymentConfigFile(clientCode, fileName, serverMode);

    }


    /**
     * Serializes into memory first, so the file is opened only once the complete byte array
     * exists; a failure during serialization creates no file.
     */
    private static void write(String filepath, Map config) throws IOException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(config);
            oos.flush();
            // Closing oos before toByteArray ensures every serialized byte has reached baos.
            oos.close();

            FileWriter fw = null;
            try {
                fw = new FileWriter(filepath);
                // The Base64 text is the entire file content; FileWriter replaces any existing
                // file at that path.
                fw.write(Base64.encodeBase64String(baos.toByteArray()));
                fw.close();
            } catch ( IOException e ){
                try { baos.close(); } catch ( IOException e1 ) {}
                if ( fw != null ) {
                    try { fw.close(); } catch ( IOException e1 ) {}
                }
                throw e;
            }

            baos.close();

        } catch ( IOException e ) {
            try { baos.close(); } catch ( IOException e1 ) {}
            if ( oos != null ) {
                try { oos.close(); } catch ( IOException e1 ) {}
            }
            throw e;
        }
    }
}
