/*
 * Retrofit interface that sends a GET to student/getAllContactsByXH/{xh}, with xh filled into the
 * path, and returns an Observable of the wrapped contact list.
 */
package com.norlatro.zhcccus.contact;

import com.norlatro.zhcccus.network.MyHttpResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface MycontactImpl {

    @GET("student/getAllContactsByXH/{xh}")
    Observable<MyHttpResult<List<ContactBean>>> getContacts(@Path("xh") String xh);

}
