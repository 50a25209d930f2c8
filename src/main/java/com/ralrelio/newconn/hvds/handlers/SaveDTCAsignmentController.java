/*
 * Retrofit callback for String responses that keeps the WebResult listener given to its
 * constructor in the activity field.
 */
package com.ralrelio.newconn.hvds.handlers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveDTCAsignmentController implements Callback<String> {
    WebResult activity = null;

    public SaveDTCAsignmentController(WebResult activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

    }
}
