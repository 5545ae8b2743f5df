package com.renladex;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the Basic authorization header made from the given user and password to every request.
 */
public class BasicAuthInterceptor implements Interceptor {

    private final String mCredentials;

    public BasicAuthInterceptor(String user, String password) {
        mCredentials = Credentials.basic(user, password);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder().header("Authorization", mCredentials).build();
        return chain.proceed(request);
    }
}
