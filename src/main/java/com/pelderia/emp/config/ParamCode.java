/*
 * Holds the string keys shared across the package. The first group names the key-file entries that
 * WriteConfig writes and GateConfig looks up. The two server-mode values choose the base URL in
 * WriteConfig. The rest are the header and body field names EMPGate puts into each request map.
 * Lookups match by exact string, so changing a value breaks the match with any file or server
 * using the old name.
 */
package com.pelderia.emp.config;

public interface ParamCode {

    String CLIENT_CODE = "clientCode";

    String ENCRYPT       = "encrypt";

    String KEYDATA       = "keydata";

    /**
     * Compared with equals in WriteConfig; any other mode string leaves the base URL empty.
     */
    String SERVER_MODE_DEV  = "dev";

    String SERVER_MODE_REAL = "real";

    String GET_SESSION_USER_INFO = "getSessionUserInfo";

    String SET_USER_CERTIFY_INFO = "setUserCertifyInfo";

    String GET_USER_CERTIFY_INFO = "getUserCertifyInfo";

    String SAVE_OCB_POINT = "saveOcbPoint";

    String USE_OCB_POINT = "useOcbPoint";

    String SAVE_MIRIZUM_POINT = "saveMirizumPoint";

    String USE_MIRIZUM_POINT = "useMirizumPoint";

    String CANCEL_PAYMENT = "cancelPayment";

    String SEND_MESSAGE = "sendMessage";


    /**
     * Request field names start here; CD_CLIENT is the only one EMPGate places in the header map
     * rather than the body.
     */
    String CD_CLIENT = "cdClient";

    String CD_FRANCH = "cdFranch";

    String ID_EVENT = "idEvent";

    String ID_SESSION = "idSession";

    String TP_APP = "tpApp";

    String USER_INFO = "userInfo";


    String CI_OCB = "ciOcb";

    String ID_OCB = "idOcb";

    String NO_OCB_CARD = "noOcbCard";

    String NM_JOIN = "nmJoin";

    String MDN_JOIN = "mdnJoin";

    String CD_GENDER = "cdGender";

    String YMD_BIRTH = "ymdBirth";


    String NO_EMP_AUTH_TR = "noEmpAuthTr";

    String NO_MCT_TR = "noMctTr";

    String PT_OCB_SAVE = "ptOcbSave";

    String PW_OCB = "pwOcb";

    String PT_OCB_USE = "ptOcbUse";


    String ID_AUTH = "idAuth";

    String PW_AUTH = "pwAuth";

    String NM_PRODUCT = "nmProduct";

    String AMT_EMP_SVC_TR = "amtEmpSvcTr";

    String PT_MIRIZUM_USE = "ptMirizumUse";


    String NO_EMP_SVC_TR = "noEmpSvcTr";


    String TP_MESSAGE = "tpMessage";

    String MDN_RECEIVER = "mdnReceiver";

    String MDN_SENDER = "mdnSender";

    String CMT_MESSAGE = "cmtMessage";

    String NM_MESSAGE = "nmMessage";

    String DT_SEND_RESERVE = "dtSendReserve";

    String URL_MESSAGE = "urlMessage";

    String TP_DEVICE = "tpDevice";

    String IMEI = "imei";

    String NO_CONTENT = "noContent";


}
