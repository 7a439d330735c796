package org.nl.example;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.jupiter.api.Test;
import org.nl.util.RSAUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class LicenseTest {

    static KeyPair keys;

    @Autowired
    MockMvc mvc;

    @DynamicPropertySource
    static void privateKey(DynamicPropertyRegistry registry) throws Exception {
        keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String pem = "-----BEGIN PRIVATE KEY-----\n"
                + Base64.getMimeEncoder().encodeToString(keys.getPrivate().getEncoded())
                + "\n-----END PRIVATE KEY-----\n";
        Path file = Files.createTempFile("private_key", ".txt");
        file.toFile().deleteOnExit();
        Files.writeString(file, pem);
        registry.add("nl.license.private-key-location", () -> "file:" + file);
    }

    static String code(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.ENCRYPT_MODE, keys.getPublic());
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void validAndPermanentCodesPass() throws Exception {
        mvc.perform(get("/hello").header("cdk", code("2099-12-31")))
                .andExpect(status().isOk()).andExpect(content().string("hello"));
        mvc.perform(get("/hello").header("cdk", code("-1"))).andExpect(status().isOk());
    }

    @Test
    void missingExpiredAndForeignCodesAreRefused() throws Exception {
        mvc.perform(get("/hello")).andExpect(status().isPaymentRequired())
                .andExpect(jsonPath("$.result").value(false)).andExpect(jsonPath("$.msg").value("请输入授权码"));
        mvc.perform(get("/hello").header("cdk", code("2020-01-01"))).andExpect(status().isPaymentRequired())
                .andExpect(jsonPath("$.msg").value("授权码已到期")).andExpect(jsonPath("$.data").value("2020-01-01"));
        mvc.perform(get("/hello").header("cdk", "bm90IGEgY29kZQ==")).andExpect(status().isPaymentRequired())
                .andExpect(jsonPath("$.msg").value("解密失败或格式错误"));
    }

    @Test
    void openPathNeedsNoCode() throws Exception {
        mvc.perform(get("/auth/info")).andExpect(status().isOk());
    }

    @Test
    void unreadableKeyStopsTheStart() {
        assertThrows(IllegalStateException.class, () -> new RSAUtil("file:/nonexistent/private_key.txt"));
    }
}
