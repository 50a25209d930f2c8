/*
 * Retrofit interface that posts a login request string and receives a string reply.
 */
package com.ralrelio.newconn.hvds.handlers;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EmployeeLoginCall {
    @POST("doLogin/Emp")
    Call<String> doLogin(
            @Body String loginRequest);
}
