/*
 * Declares the Retrofit calls for the video API: a short feed, a search, related videos for an id,
 * one fixed video, and a download-links fetch from a caller-given URL.
 */
package old.black.hdvideodownload.DailyMotionIntegration.Interface;

import old.black.hdvideodownload.DailyMotionIntegration.Pojo.Feed;
import old.black.hdvideodownload.DailyMotionIntegration.Pojo.LinksPojo.GetDownloadLinks;
import old.black.hdvideodownload.DailyMotionIntegration.Pojo.Users;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface Global_Interface {


    /**
     * The limit of 5 is fixed in the path.
     */
    @GET("videos?limit=5")
    Call<Feed> alllist();

    @GET("videos")
    Call<Feed> searchVideo(@Query("search") String video, @Query("limit") int limit, @Query("fields") String fields);

    /**
     * The caller supplies the whole request URL, resolved against the base URL if relative.
     */
    @GET
    Call<GetDownloadLinks> getLinks(@Url String url);

    /**
     * fields narrows which properties come back per video, and limit caps how many.
     */
    @GET("video/{id}/related")
    Call<Feed> searchRelated(@Path("id") String video, @Query("limit") int limit, @Query("fields") String fields);

    @GET("video/x5kbb77?fields=title,id")
    Call<Users> list();

}
