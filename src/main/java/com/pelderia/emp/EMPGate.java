/*
 * Wraps a fixed set of remote operations behind one object. The constructor loads a GateConfig
 * from the given key file. Each public call then builds a header map holding only the client code
 * and a request map of its own arguments. It hands both to a fresh PostJsonConnection, together
 * with that operation's endpoint URL and the encrypt value and keydata from the config. The
 * returned Map is whatever PostJsonConnection gives back. Every call reads the one config loaded
 * at construction and keeps nothing between calls, so the calls need no fixed order among
 * themselves.
 */
package com.pelderia.emp;

import com.pelderia.emp.config.GateConfig;
import com.pelderia.emp.config.ParamCode;
import com.pelderia.emp.connection.PostJsonConnection;
import com.pelderia.emp.exception.HttpsClientException;
import com.pelderia.emp.exception.ReadConfigException;
import com.pelderia.emp.utils.EncryptionUtil;

import java.util.HashMap;
import java.util.Map;

public class EMPGate {

    /**
     * Assigned once in init and never replaced; every request takes its client code, endpoint URL,
     * encrypt value and keydata from here.
     */
    private GateConfig config;

    /**
     * Fails with ReadConfigException when GateConfig rejects the key file, e.g. when one of its
     * required entries fails its emptiness check, so no EMPGate exists without a fully loaded
     * config.
     */
    public EMPGate(String keyfile) throws ReadConfigException {
        init(keyfile);
    }

    private void init(String keyfile) throws ReadConfigException {
        this.config = new GateConfig(keyfile);
    }
    
    public String getClientCode() {
        return this.config.getClientCode();
    }

    /**
     * Runs data through EncryptionUtil.decodeHash with the same encrypt value and keydata that the
     * requests use; no network call is made.
     */
    public String decodeHash(String data) {
        return EncryptionUtil.decodeHash(data, this.config.getEncrypt(), this.config.getKeydata());
    }


    /**
     * The four arguments become body entries under their ParamCode keys. A null argument is stored
     * as a null value, since HashMap accepts nulls; how it is then sent depends on
     * PostJsonConnection.
     */
    public Map getSessionUserInfo(String cdFranch, String idEvent, String idSession, String tpApp) throws HttpsClientException {
        Map headerParams = new HashMap();
        headerParams.put(ParamCode.CD_CLIENT, this.config.getClientCode());

        Map requestParams = new HashMap();
        requestParams.put(ParamCode.CD_FRANCH, cdFranch);
        requestParams.put(ParamCode.ID_EVENT, idEvent);
        requestParams.put(ParamCode.ID_SESSION, idSession);
        requestParams.put(ParamCode.TP_APP, tpApp);

        // A new PostJsonConnection is built for each call rather than held in a field.
        PostJsonConnection postConnection = new PostJsonConnection();

        // The URL comes from the config entry matching this operation; the encrypt value and
        // keydata are passed again on every call.
        return postConnection.postStringEntitySendJsonReturn(this.config.getGetSessionUserInfo(), requestParams, headerParams
                , this.config.getEncrypt(), this.config.getKeydata());
    }

    /**
     * Same pattern with nine body entries and the setUserCertifyInfo URL; nothing here checks
     * formats such as ymdBirth or cdGender, so the strings are sent exactly as passed.
     */
    public Map setUserCertifyInfo(String cdFranch, String idEvent, String ciOcb, String idOcb, String noOcbCard
            , String nmJoin, String mdnJoin, String cdGender, String ymdBirth) throws HttpsClientException {
        Map headerParams = new HashMap();
        headerParams.put(ParamCode.CD_CLIENT, this.config.getClientCode());

        Map requestParams = new HashMap();
        requestParams.put(ParamCode.CD_FRANCH, cdFranch);
        requestParams.put(ParamCode.ID_EVENT, idEvent);
        requestParams.put(ParamCode.CI_OCB, ciOcb);
        requestParams.put(ParamCode.ID_OCB, idOcb);
        requestParams.put(ParamCode.NO_OCB_CARD, noOcbCard);
        requestParams.put(ParamCode.NM_JOIN, nmJoin);
        requestParams.put(ParamCode.MDN_JOIN, mdnJoin);
        requestParams.put(ParamCode.CD_GENDER, cdGender);
        requestParams.put(ParamCode.YMD_BIRTH, ymdBirth);

        PostJsonConnection postConnection = new PostJsonConnection();

        return postConnection.postStringEntitySendJsonReturn(this.config.getSetUserCertifyInfo(), requestParams, headerParams
                , this.config.getEncrypt(), this.config.getKeydata());
    }

    /**
     * Identified by noEmpAuthTr together with cdFranch and idEvent; the same NO_EMP_AUTH_TR key is
     * also sent by the four point calls below.
     */
    public Map getUserCertifyInfo(String cdFranch, String idEvent, String noEmpAuthTr)throws HttpsClientException {
        Map headerParams = new HashMap();
        headerParams.put(ParamCode.CD_CLIENT, this.config.getClientCode());

        Map requestParams = new HashMap();
        requestParams.put(ParamCode.CD_FRANCH, cdFranch);
        requestParams.put(ParamCode.ID_EVENT, idEvent);
        requestParams.put(ParamCode.NO_EMP_AUTH_TR, noEmpAuthTr);

        PostJsonConnection postConnection = new PostJsonConnection();

        return postConnection.postStringEntitySendJsonReturn(this.config.getGetUserCertifyInfo(), requestParams, headerParams
                , this.config.getEncrypt(), this.config.getKeydata());
    }

    /**
     * ptOcbSave travels as a String; no numeric parsing or range check happens here.
     */
    public Map saveOcbPoint(String cdFranch, String idEvent, String noEmpAuthTr, String noMctTr, String ciOcb, String ptOcbSave) throws HttpsClientException {
        Map headerParams = new HashMap();
        headerParams.put(ParamCode.CD_CLIENT, this.config.getClientCode());

        Map requestParams = new HashMap();
        requestParams.put(ParamCode.CD_FRANCH, cdFranch);
        requestParams.put(ParamCode.ID_EVENT, idEvent);
        requestParams.put(ParamCode.NO_EMP_AUTH_TR, noEmpAuthTr);
        requestParams.put(ParamCode.NO_MCT_TR, noMctTr);
        requestParams.put(ParamCode.CI_OCB, ciOcb);
        requestParams.put(ParamCode.PT_OCB_SAVE, ptOcbSave);

        PostJsonConnection postConnection = new PostJsonConnection();

        return postConnection.postStringEntitySendJsonReturn(this.config.getSaveOcbPoint(), requestParams, headerParams
                , this.config.getEncrypt(), this.config.getKeydata());
    }

    /**
     * pwOcb goes into the request map as given; PostJsonConnection receives the encrypt value and
     * keydata and decides what is done with the body on the way out.
     */
    public Map useOcbPoint(String cdFranch, String idEvent, String noEmpAuthTr, String noMctTr, String ciOcb, String pwOcb, String ptOcbUse) throws HttpsClientException {
        Map headerParams = new HashMap();
        headerParams.put(ParamCode.CD_CLIENT, this.config.getClientCode());

        Map requestParams = new HashMap();
        requestParams.put(ParamCode.CD_FRANCH, cdFranch);
        requestParams.put(ParamCode.ID_EVENT, idEvent);
        requestParams.put(ParamCode.NO_EMP_AUTH_TR, noEmpAuthTr);
        requestParams.put(ParamCode.NO_MCT_TR, noMctTr);
        requestParams.put(ParamCode.CI_OCB, ciOcb);
        requestParams.put(ParamCode.PW_OCB, pwOcb);
        requestParams.put(ParamCode.PT_OCB_USE, ptOcbUse);

        PostJsonConnection postConnection = new PostJsonConnection();

        return postConnection.postStringEntitySendJsonReturn(this.config.getUseOcbPoint(), requestParams, headerParams
                , this.config.getEncrypt(), this.config.getKeydata());
    }

    /**
     * Unlike saveOcbPoint, this sends idOcb instead of a point amount.
     */
    public Map saveMirizumPoint(String cdFranch, String idEvent, String noEmpAuthTr, String noMctTr, String ciOcb, String idOcb) throws HttpsClientException {
        Map headerParams = new HashMap();
        headerParams.put(ParamCode.CD_CLIENT, this.config.getClientCode());

        Map requestParams = new HashMap();
        requestParams.put(ParamCode.CD_FRANCH, cdFranch);
        requestParams.put(ParamCode.ID_EVENT, idEvent);
        requestParams.put(ParamCode.NO_EMP_AUTH_TR, noEmpAuthTr);
        requestParams.put(ParamCode.NO_MCT_TR, noMctTr);
        requestParams.put(ParamCode.CI_OCB, ciOcb);
        requestParams.put(ParamCode.ID_OCB, idOcb);

        PostJsonConnection postConnection = new PostJsonConnection();

        return postConnection.postStringEntitySendJsonReturn(this.config.getSaveMirizumPoint(), requestParams, headerParams
                , this.config.getEncrypt(), this.config.getKeydata());
    }

    /**
     * Ten body entries; amtEmpSvcTr and ptMirizumUse are unchecked strings. Unlike useOcbPoint, it
     * sends idOcb, idAuth and pwAuth rather than ciOcb and pwOcb.
     */
    public Map useMirizumPoint(String cdFranch, String idEvent, String noEmpAuthTr, String noMctTr, String idOcb, String idAuth, String pwAuth, String nmProduct, String amtEmpSvcTr, String ptMirizumUse) throws HttpsClientException {
        Map headerParams = new HashMap();
        headerParams.put(ParamCode.CD_CLIENT, this.config.getClientCode());

        Map requestParams = new HashMap();
        requestParams.put(ParamCode.CD_FRANCH, cdFranch);
        requestParams.put(ParamCode.ID_EVENT, idEvent);
        requestParams.put(ParamCode.NO_EMP_AUTH_TR, noEmpAuthTr);
        requestParams.put(ParamCode.NO_MCT_TR, noMctTr);
        requestParams.put(ParamCode.ID_OCB, idOcb);
        requestParams.put(ParamCode.ID_AUTH, idAuth);
        requestParams.put(ParamCode.PW_AUTH, pwAuth);
        requestParams.put(ParamCode.NM_PRODUCT, nmProduct);
        requestParams.put(ParamCode.AMT_EMP_SVC_TR, amtEmpSvcTr);
        requestParams.put(ParamCode.PT_MIRIZUM_USE, ptMirizumUse);

        PostJsonConnection postConnection = new PostJsonConnection();

        return postConnection.postStringEntitySendJsonReturn(this.config.getUseMirizumPoint(), requestParams, headerParams
                , this.config.getEncrypt(), this.config.getKeydata());
    }

    /**
     * The target is named by noEmpSvcTr, a different key from the noEmpAuthTr that the point calls
     * send.
     */
    public Map cancelPayment(String cdFranch, String idEvent, String noEmpSvcTr) throws HttpsClientException {
        Map headerParams = new HashMap();
        headerParams.put(ParamCode.CD_CLIENT, this.config.getClientCode());

        Map requestParams = new HashMap();
        requestParams.put(ParamCode.CD_FRANCH, cdFranch);
        requestParams.put(ParamCode.ID_EVENT, idEvent);
        requestParams.put(ParamCode.NO_EMP_SVC_TR, noEmpSvcTr);

        PostJsonConnection postConnection = new PostJsonConnection();

        return postConnection.postStringEntitySendJsonReturn(this.config.getCancelPayment(), requestParams, headerParams
                , this.config.getEncrypt(), this.config.getKeydata());
    }

    /**
     * The only call here without an idEvent entry. All eleven arguments go into the body
     * unchanged, including dtSendReserve, which is not parsed.
     */
    public Map sendMessage(String cdFranch, String tpMessage, String mdnReceiver, String mdnSender, String cmtMessage, String nmMessage, String dtSendReserve, String urlMessage, String tpDevice, String imei, String noContent) throws HttpsClientException {
        Map headerParams = new HashMap();
        headerParams.put(ParamCode.CD_CLIENT, this.config.getClientCode());

        Map requestParams = new HashMap();
        requestParams.put(ParamCode.CD_FRANCH, cdFranch);
        requestParams.put(ParamCode.TP_MESSAGE, tpMessage);
        requestParams.put(ParamCode.MDN_RECEIVER, mdnReceiver);
        requestParams.put(ParamCode.MDN_SENDER, mdnSender);
        requestParams.put(ParamCode.CMT_MESSAGE, cmtMessage);
        requestParams.put(ParamCode.NM_MESSAGE, nmMessage);
        requestParams.put(ParamCode.DT_SEND_RESERVE, dtSendReserve);
        requestParams.put(ParamCode.URL_MESSAGE, urlMessage);
        requestParams.put(ParamCode.TP_DEVICE, tpDevice);
        requestParams.put(ParamCode.IMEI, imei);
        requestParams.put(ParamCode.NO_CONTENT, noContent);

        PostJsonConnection postConnection = new PostJsonConnection();

        return postConnection.postStringEntitySendJsonReturn(this.config.getSendMessage(), requestParams, headerParams
                , this.config.getEncrypt(), this.config.getKeydata());
    }


}
