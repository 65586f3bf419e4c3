/*
 * Runs every EMPGate call once against the gate named in a key file and prints each reply map.
 * setUserCertifyInfo has to run before getUserCertifyInfo and the four point calls, because they
 * pass on the noEmpAuthTr taken from its reply.
 */
package com.pelderia.emp.example;

import com.pelderia.emp.EMPGate;
import com.pelderia.emp.config.ParamCode;

import java.util.Map;

/**
 * Example use of the EMPGate library: makes each of the nine calls once with the key file given
 * as the first argument, prints each reply, and prints the decoded userInfo of getSessionUserInfo.
 */
public class GateExample {

    public static void main(String[] args) throws Exception {
        // The constructor reads the key file. A missing or incomplete file therefore fails here
        // with ReadConfigException, before any request is sent.
        EMPGate gate = new EMPGate(args[0]);

        Map session = gate.getSessionUserInfo("F001", "EV01", "SESSION01", "WEB");
        System.out.println("getSessionUserInfo: " + session);
        // userInfo comes back encrypted with the key file's mode and keydata. decodeHash gives
        // back its text, or null if it does not decrypt.
        System.out.println("userInfo: " + gate.decodeHash((String) session.get(ParamCode.USER_INFO)));

        Map certify = gate.setUserCertifyInfo("F001", "EV01", "CI0001", "ocbuser", "1234567812345678", "홍길동", "01012345678", "M", "19900101");
        System.out.println("setUserCertifyInfo: " + certify);
        String noEmpAuthTr = (String) certify.get(ParamCode.NO_EMP_AUTH_TR);
        System.out.println("getUserCertifyInfo: " + gate.getUserCertifyInfo("F001", "EV01", noEmpAuthTr));

        System.out.println("saveOcbPoint: " + gate.saveOcbPoint("F001", "EV01", noEmpAuthTr, "MCT0001", "CI0001", "100"));
        System.out.println("useOcbPoint: " + gate.useOcbPoint("F001", "EV01", noEmpAuthTr, "MCT0002", "CI0001", "1234", "50"));
        System.out.println("saveMirizumPoint: " + gate.saveMirizumPoint("F001", "EV01", noEmpAuthTr, "MCT0003", "CI0001", "ocbuser"));
        System.out.println("useMirizumPoint: " + gate.useMirizumPoint("F001", "EV01", noEmpAuthTr, "MCT0004", "ocbuser", "auth01", "pw01", "커피", "5000", "30"));
        System.out.println("cancelPayment: " + gate.cancelPayment("F001", "EV01", "SVC0001"));
        // The last five arguments, given as null, fill the DT_SEND_RESERVE, URL_MESSAGE,
        // TP_DEVICE, IMEI and NO_CONTENT places.
        System.out.println("sendMessage: " + gate.sendMessage("F001", "SMS", "01012345678", "0212345678", "안녕하세요", "welcome", null, null, null, null, null));
    }
}
