/*
 * Turns a license code into a LicenseResult by decrypting it with RSAUtil into an expiry string
 * and then judging that string.
 */
package org.nl.core;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.nl.util.RSAUtil;

public class LicenseVerifier {
    private final RSAUtil rsaUtil;

    public LicenseVerifier(RSAUtil rsaUtil) {
        this.rsaUtil = rsaUtil;
    }

    public LicenseResult verify(String authCode) {
        if (authCode == null || authCode.isEmpty()) {
            return LicenseResult.requestResult(false ,"请输入授权码",null);
        }
        try {
            String expirationStr = rsaUtil.decrypt(authCode);
            // The decrypted text "-1" means no expiry, so date parsing is skipped.
            if ("-1".equals(expirationStr)) {
                return LicenseResult.requestOk("永久授权",expirationStr);
            }
            LocalDate expirationDate = LocalDate.parse(expirationStr, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            // isAfter is strict, so a license still passes on its expiry day and fails from the
            // next day on.
            if (LocalDate.now().isAfter(expirationDate)) {
                return LicenseResult.requestResult(false,"授权码已到期",expirationStr);
            }
            return LicenseResult.requestOk("授权码有效",expirationStr);
        } catch (Exception e) {
            return LicenseResult.requestResult(false,"解密失败或格式错误",null);
        }
    }
}
