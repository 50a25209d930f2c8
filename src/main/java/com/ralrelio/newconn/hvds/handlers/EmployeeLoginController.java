/*
 * Sends an employee login request to the backend and reports the outcome to a WebResult listener.
 * A caller sets mRequest and Caller, then calls start. start builds a Retrofit client with a
 * scalars converter so bodies travel as plain strings, serializes the request to JSON text with
 * Gson, and queues the doLogin call. Retrofit later calls onResponse or onFailure, and each hands
 * text to the listener.
 */
package com.ralrelio.newconn.hvds.handlers;

import android.util.Log;

import com.google.gson.Gson;
import com.ralrelio.newconn.hvds.dto.Login.LoginRequest;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class EmployeeLoginController implements Callback<String> {
    static final String BASE_URL = "https://app-backend.example";

    LoginRequest mRequest = null;
    WebResult Caller = null;

    public LoginRequest getmRequest() {
        return mRequest;
    }

    public void setmRequest(LoginRequest mRequest) {
        this.mRequest = mRequest;
    }

    public WebResult getCaller() {
        return Caller;
    }

    public void setCaller(WebResult caller) {
        Caller = caller;
    }

    public void start(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        EmployeeLoginCall loginCall = retrofit.create(EmployeeLoginCall.class);
        Gson gson = new Gson();
        // A null mRequest is serialized by Gson as the text null rather than failing here.
        Call<String> call = loginCall.doLogin(gson.toJson(mRequest));
        // enqueue returns at once, so Caller must already be set when a callback arrives.
        call.enqueue(this);

    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if(response.isSuccessful()){
            Log.d("Login Response: ",response.body());
            getCaller().showOnSuccess(response.body());
        }
        else{
            try {
                // the error body can only be read once
                String error = response.errorBody().string();
                Log.d("Login ERR",error);
                getCaller().showOnError(error);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Log.d("Login Err", String.valueOf(t.getMessage()));
        getCaller().showOnError(t.getMessage());
    }
}
