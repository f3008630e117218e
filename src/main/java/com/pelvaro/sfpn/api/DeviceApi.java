/*
 * Retrofit declarations for device registration: fetch a registration by token, create one with a
 * subdomain header and optionally an Authorization value, or delete one by token with the
 * registered user as the body. Each method only builds a Call, and nothing is sent until the
 * caller executes or enqueues it.
 */
package com.pelvaro.sfpn.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import com.pelvaro.sfpn.model.RegisteredUser;
import com.pelvaro.sfpn.model.Registration;

public interface DeviceApi {

    @GET("api/v1/Device/Registration({token})")
    Call<Registration> getRegistration(
            @Path("token") final String token
    );

    @Headers("Content-Type:application/json")
    @POST("api/v1/Device/Registration")
    Call<RegisteredUser> createRegistration(
            @Header("X-SF-Subdomain") final String subdomain,
            @Body final Registration registration
    );

    @Headers("Content-Type:application/json")
    @POST("api/v1/Device/Registration")
    Call<RegisteredUser> createRegistration(
            @Header("X-SF-Subdomain") final String subdomain,
            @Header("Authorization") final String initToken,
            @Body final Registration registration
    );

    @Headers("Content-Type:application/json")
    @HTTP(method = "DELETE", path = "api/v1/Device/Registration({token})", hasBody = true)
    Call<Void> deleteRegistration(
            @Path("token") final String token,
            @Body final RegisteredUser user
    );
}
