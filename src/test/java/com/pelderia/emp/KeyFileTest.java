/*
 * Checks how EMPGate and GateConfig load key files in three cases. The first covers files made by
 * WriteConfig. The second covers a file missing an entry and a file missing altogether. The third
 * covers decodeHash under the right key, a different key and an unknown encrypt mode.
 */
package com.pelderia.emp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelderia.emp.config.GateConfig;
import com.pelderia.emp.config.ParamCode;
import com.pelderia.emp.config.WriteConfig;
import com.pelderia.emp.exception.ReadConfigException;
import com.pelderia.emp.utils.EncryptionUtil;

import java.io.File;
import java.util.Map;

import org.junit.Test;

public class KeyFileTest {

    // WriteConfig's savePath: a directory on Windows, part of the file name elsewhere.
    private static final String SAVE_PATH = "E:\\MyDesk\\1. Developer Desk\\WorkSpace\\spring4\\emp-inf-client\\empgate\\";

    @Test
    public void writeConfigWritesKeyFilesThatEMPGateLoads() throws Exception {
        File dev = new File(SAVE_PATH + "config_A_dev");
        File real = new File(SAVE_PATH + "config_A_real");
        try {
            // The test expects WriteConfig.main to write config_A_dev and config_A_real at
            // SAVE_PATH, each with client code CL00000001, mode AES256 and the nine URLs asserted
            // below. The finally block deletes both files even when an assertion fails.
            WriteConfig.main(new String[0]);

            for (File file : new File[] { dev, real }) {
                assertEquals("CL00000001", new EMPGate(file.getPath()).getClientCode());

                GateConfig config = new GateConfig(file.getPath());
                assertEquals("AES256", config.getEncrypt());
                assertEquals("http://localhost:8081/api/user/getSessionUserInfo.json", config.getGetSessionUserInfo());
                assertEquals("http://localhost:8081/api/user/setUserCertifyInfo.json", config.getSetUserCertifyInfo());
                assertEquals("http://localhost:8081/api/user/getUserCertifyInfo.json", config.getGetUserCertifyInfo());
                assertEquals("http://localhost:8081/api/okcashbag/saveOcbPoint.json", config.getSaveOcbPoint());
                assertEquals("http://localhost:8081/api/okcashbag/useOcbPoint.json", config.getUseOcbPoint());
                assertEquals("http://localhost:8081/api/mirizum/saveMirizumPoint.json", config.getSaveMirizumPoint());
                assertEquals("http://localhost:8081/api/mirizum/useMirizumPoint.json", config.getUseMirizumPoint());
                assertEquals("http://localhost:8081/api/payment/cancelPayment.json", config.getCancelPayment());
                assertEquals("http://localhost:8081/api/message/sendMessage.json", config.getSendMessage());
            }
        } finally {
            dev.delete();
            real.delete();
        }
    }

    @Test
    public void missingEntryOrFileThrowsReadConfigException() throws Exception {
        Map<String, String> config = KeyFiles.entries("http://localhost:8081", "AES256", "key");
        // Two entries are removed, but only useOcbPoint is expected in the message. The loader is
        // thus expected to stop at the first missing entry it checks, and to check useOcbPoint
        // before sendMessage.
        config.remove(ParamCode.USE_OCB_POINT);
        config.remove(ParamCode.SEND_MESSAGE);
        try {
            new EMPGate(KeyFiles.write(config));
            fail("a key file without useOcbPoint loaded");
        } catch (ReadConfigException e) {
            assertEquals("useOcbPoint is Empty", e.getMessage());
        }

        try {
            // This is an absolute path to a file that does not exist. The assertion looks for that
            // path in the message.
            new EMPGate(new File("no-such-key-file").getAbsolutePath());
            fail("a missing key file loaded");
        } catch (ReadConfigException e) {
            assertTrue(e.getMessage().contains("no-such-key-file"));
        }
    }

    @Test
    public void decodeHashTurnsBackWhatEncodeHashMade() throws Exception {
        String text = "{\"nmJoin\":\"홍길동\",\"cmtMessage\":\"안녕하세요\"}";
        // Encryption uses a random IV, so the encoded text differs on each run; the test only
        // checks that it decodes back.
        String encoded = EncryptionUtil.encodeHash(text, "AES256", "YOUR_KEYDATA_HERE");

        EMPGate gate = new EMPGate(KeyFiles.write(KeyFiles.entries("http://localhost:8081", "AES256", "YOUR_KEYDATA_HERE")));
        assertEquals(text, gate.decodeHash(encoded));

        EMPGate otherKey = new EMPGate(KeyFiles.write(KeyFiles.entries("http://localhost:8081", "AES256", "OTHER_KEYDATA")));
        // A different keydata hashes to a different key, so the GCM tag check fails and
        // AES256.decodeHash returns null instead of throwing.
        assertNull(otherKey.decodeHash(encoded));

        EMPGate unknownMode = new EMPGate(KeyFiles.write(KeyFiles.entries("http://localhost:8081", "SEED", "YOUR_KEYDATA_HERE")));
        // With an encrypt mode other than AES256, the test expects null as well, not an exception.
        assertNull(unknownMode.decodeHash(encoded));
    }
}
