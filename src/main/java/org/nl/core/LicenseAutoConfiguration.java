/*
 * Wires the license check into a Spring Boot web application. It binds LicenseProperties and
 * builds RSAUtil from the configured key location, a LicenseVerifier on top of it, and the
 * AuthInterceptor. It then registers that interceptor for every path except four auth endpoints.
 * Each bean is created only when the application defines none of that type, so any of them can be
 * replaced by a custom one.
 */
package org.nl.core;

import org.nl.util.RSAUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@EnableConfigurationProperties(LicenseProperties.class)
@ConditionalOnClass(WebMvcConfigurer.class)
public class LicenseAutoConfiguration implements WebMvcConfigurer {

    // Lazy so the interceptor bean defined below can be injected into this configuration
    @Autowired
    @Lazy
    private AuthInterceptor authInterceptor;

    @Bean
    @ConditionalOnMissingBean
    public RSAUtil rsaUtil(LicenseProperties properties) {
        return new RSAUtil(properties.getPrivateKeyLocation());
    }

    @Bean
    @ConditionalOnMissingBean
    public LicenseVerifier licenseVerifier(RSAUtil rsaUtil) {
        return new LicenseVerifier(rsaUtil);
    }

    @Bean
    @ConditionalOnMissingBean
    public AuthInterceptor authInterceptor(LicenseProperties properties, LicenseVerifier verifier) {
        return new AuthInterceptor(properties, verifier);
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(authInterceptor)
                .addPathPatterns("/**")
                .excludePathPatterns("/auth/login",
                        "/auth/code",
                        "/auth/logout",
                        "/auth/info");
    }
}
