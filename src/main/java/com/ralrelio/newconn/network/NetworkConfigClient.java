/*
 * Supplies one shared Retrofit client with a Gson converter for the base URL, plus path constants.
 * The employee-app and new-connection paths hold the same value.
 */
package com.ralrelio.newconn.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkConfigClient {


    public static final String BASE_URL = "https://app-backend.example";
    public static final String PATH_COMPONENT_CON_RELEASE = "/ConnRelease";
    public static final String PATH_COMPONENT_EMP_APP = "/NewConn/V12";

    public static final String PATH_COMPONENT_NEW_CONN = "/NewConn/V12";
    private static Retrofit networkClient = null;
    
    public static Retrofit getClient(){
        // Built on the first call and cached; later calls return that same instance.
        if(networkClient == null){

            networkClient = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return networkClient;
    }
}
