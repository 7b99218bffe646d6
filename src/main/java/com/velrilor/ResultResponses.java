/*
 * Callback contract with generic hooks for a successful Retrofit response and for a failed call.
 */
package com.velrilor;

import retrofit2.Call;
import retrofit2.Response;

public interface ResultResponses {
     <T> void success(Response<T> response);
     <T>  void onFailure(Call<T> call, Throwable t);
}
