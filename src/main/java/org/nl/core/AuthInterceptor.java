/*
 * Gates each Spring MVC request on a license code. preHandle reads the code from the header named
 * in LicenseProperties and passes it to LicenseVerifier. The request continues only when the
 * returned result flag is exactly TRUE. Otherwise the result object itself is written as the JSON
 * body and the handler chain stops.
 */
package org.nl.core;

import com.fasterxml.jackson.databind.ObjectMapper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;

public class AuthInterceptor implements HandlerInterceptor {

    private final LicenseProperties properties;
    private final LicenseVerifier verifier;
    private final ObjectMapper objectMapper = new ObjectMapper();

    public AuthInterceptor(LicenseProperties properties, LicenseVerifier verifier) {
        this.properties = properties;
        this.verifier = verifier;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // Check the license code sent in the configured header
        String headerName = properties.getHeader();
        String authCode = request.getHeader(headerName);
        LicenseResult result = verifier.verify(authCode);
        // Boolean.TRUE.equals treats a null flag as a rejection instead of failing on unboxing.
        if (Boolean.TRUE.equals(result.getResult())) {
            return true;
        }
        // Reject with the verification result as JSON
        response.setContentType("application/json;charset=UTF-8");
        response.setStatus(HttpServletResponse.SC_PAYMENT_REQUIRED); // 402 Payment Required
        response.getWriter().write(objectMapper.writeValueAsString(result));
        return false;
    }
}
