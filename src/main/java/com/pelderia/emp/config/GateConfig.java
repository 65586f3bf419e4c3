/*
 * Loads one key file through ReadConfig.read into a string map and copies twelve required entries
 * into fields. These are the client code, the encrypt value, the keydata and nine endpoint URLs,
 * each looked up under its ParamCode key. Loading happens only in the constructor. The first entry
 * that fails the StringUtils.isNotEmpty check aborts loading with a ReadConfigException naming
 * that entry. After that the object is only read, with EMPGate pulling values through the getters
 * on each request.
 */
package com.pelderia.emp.config;

import com.pelderia.emp.exception.ReadConfigException;
import com.pelderia.emp.utils.ReadConfig;
import com.pelderia.emp.utils.StringUtils;

import java.util.Map;

public class GateConfig {

    private String clientCode;
    private String encrypt;
    private String keydata;
    /**
     * Stays false unless init reaches its last line; because init throws on any failed check, a
     * constructed instance reports true.
     */
    private boolean isInit = false;

    /**
     * One endpoint URL per EMPGate operation; the getter names repeat the verb, e.g.
     * getGetSessionUserInfo.
     */
    private String getSessionUserInfo;
    private String setUserCertifyInfo;
    private String getUserCertifyInfo;
    private String saveOcbPoint;
    private String useOcbPoint;
    private String saveMirizumPoint;
    private String useMirizumPoint;
    private String cancelPayment;
    private String sendMessage;

    public GateConfig(String keyfile) throws ReadConfigException {
        this.init(keyfile);
    }

    private void init(String keyfile) throws ReadConfigException {

        // A ReadConfigException from ReadConfig.read propagates unchanged; the checks below run
        // only on a map it returned.
        Map<String,String> config = ReadConfig.read(keyfile);

        // Reused for each lookup; every check overwrites it before testing it.
        String configParam = null;

        // Entries are checked in a fixed order, so when several are empty only the first is
        // reported. For example, a file lacking both keydata and sendMessage fails with "keydata
        // is Empty".
        configParam = config.get(ParamCode.CLIENT_CODE);
        if ( StringUtils.isNotEmpty(configParam) ) {
            this.clientCode = configParam;
        } else {
            throw new ReadConfigException("clientCode is Empty");
        }

        configParam = config.get(ParamCode.ENCRYPT);
        if ( StringUtils.isNotEmpty(configParam) ) {
            this.encrypt = configParam;
        } else {
            throw new ReadConfigException("encrypt is Empty");
        }

        configParam = config.get(ParamCode.KEYDATA);
        if ( StringUtils.isNotEmpty(configParam) ) {
            this.keydata = configParam;
        } else {
            throw new ReadConfigException("keydata is Empty");
        }

        configParam = config.get(ParamCode.GET_SESSION_USER_INFO);
        if ( StringUtils.isNotEmpty(configParam) ) {
            this.getSessionUserInfo = configParam;
        } else {
            throw new ReadConfigException("getSessionUserInfo is Empty");
        }

        configParam = config.get(ParamCode.SET_USER_CERTIFY_INFO);
        if ( StringUtils.isNotEmpty(configParam) ) {
            this.setUserCertifyInfo = configParam;
        } else {
            throw new ReadConfigException("setUserCertifyInfo is Empty");
        }

        configParam = config.get(ParamCode.GET_USER_CERTIFY_INFO);
        if ( StringUtils.isNotEmpty(configParam) ) {
            this.getUserCertifyInfo = configParam;
        } else {
            throw new ReadConfigException("getUserCertifyInfo is Empty");
        }

        configParam = config.get(ParamCode.SAVE_OCB_POINT);
        if ( StringUtils.isNotEmpty(configParam) ) {
            this.saveOcbPoint = configParam;
        } else {
            throw new ReadConfigException("saveOcbPoint is Empty");
        }

        configParam = config.get(ParamCode.USE_OCB_POINT);
        if ( StringUtils.isNotEmpty(configParam) ) {
            this.useOcbPoint = configParam;
        } else {
            throw new ReadConfigException("useOcbPoint is Empty");
        }

        configParam = config.get(ParamCode.SAVE_MIRIZUM_POINT);
        if ( StringUtils.isNotEmpty(configParam) ) {
            this.saveMirizumPoint = configParam;
        } else {
            throw new ReadConfigException("saveMirizumPoint is Empty");
        }

        configParam = config.get(ParamCode.USE_MIRIZUM_POINT);
        if ( StringUtils.isNotEmpty(configParam) ) {
            this.useMirizumPoint = configParam;
        } else {
            throw new ReadConfigException("useMirizumPoint is Empty");
        }

        configParam = config.get(ParamCode.CANCEL_PAYMENT);
        if ( StringUtils.isNotEmpty(configParam) ) {
            this.cancelPayment = configParam;
        } else {
            throw new ReadConfigException("cancelPayment is Empty");
        }

        configParam = config.get(ParamCode.SEND_MESSAGE);
        if ( StringUtils.isNotEmpty(configParam) ) {
            this.sendMessage = configParam;
        } else {
            throw new ReadConfigException("sendMessage is Empty");
        }



        // Reached only when all twelve checks above have passed.
        this.isInit = true;
    }


    public String getClientCode() {
        return clientCode;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public String getKeydata() {
        return keydata;
    }

    public boolean isInit() {
        return isInit;
    }

    public String getGetSessionUserInfo() {
        return getSessionUserInfo;
    }

    public String getSetUserCertifyInfo() {
        return setUserCertifyInfo;
    }

    public String getGetUserCertifyInfo() {
        return getUserCertifyInfo;
    }

    public String getSaveOcbPoint() {
        return saveOcbPoint;
    }

    public String getUseOcbPoint() {
        return useOcbPoint;
    }

    public String getSaveMirizumPoint() {
        return saveMirizumPoint;
    }

    public String getUseMirizumPoint() {
        return useMirizumPoint;
    }

    public String getCancelPayment() {
        return cancelPayment;
    }

    public String getSendMessage() {
        return sendMessage;
    }
}
