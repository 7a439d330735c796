/*
 * Holds the nl.license settings bound by Spring Boot: the request header that carries the license
 * code, and the location the private key is read from. Each default applies when no property
 * overrides it.
 */
package org.nl.core;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "nl.license")
public class LicenseProperties {
    /**
     * 授权头字段名，默认 "cdk"
     */
    private String header = "cdk";

    /**
     * 私钥路径，默认类路径 private_key.txt
     */
    private String privateKeyLocation = "classpath:private_key.txt";

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getPrivateKeyLocation() {
        return privateKeyLocation;
    }

    public void setPrivateKeyLocation(String privateKeyLocation) {
        this.privateKeyLocation = privateKeyLocation;
    }
}
