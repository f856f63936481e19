/*
 * Declares the Retrofit GET endpoints for device and user actions, menus, subscriptions, votes,
 * video URLs and content feeds for videos, films, series, news, galleries, categories and the TV
 * guide. Each method maps its arguments to query parameters. The declared return type decides how
 * the body is parsed, and whether the caller gets a Call to execute or enqueue or an RxJava
 * Observable. Several requests come in Call and Observable pairs, and one content-feed path is
 * declared several times with different response types.
 */
package com.ralleria.paramountchannel_android.ws;

import com.ralleria.paramountchannel_android.data.AlertResponse;
import com.ralleria.paramountchannel_android.data.CategoryResponse;
import com.ralleria.paramountchannel_android.data.CategoryResponseNew;
import com.ralleria.paramountchannel_android.data.ContentDataByUserResponse;
import com.ralleria.paramountchannel_android.data.DeviceResponse;
import com.ralleria.paramountchannel_android.data.FeaturedResponse;
import com.ralleria.paramountchannel_android.data.FeaturedResponseNew;
import com.ralleria.paramountchannel_android.data.FilmRatingResponse;
import com.ralleria.paramountchannel_android.data.FilmResponse;
import com.ralleria.paramountchannel_android.data.FilmResponseNew;
import com.ralleria.paramountchannel_android.data.GalleryResponse;
import com.ralleria.paramountchannel_android.data.HomeResponse;
import com.ralleria.paramountchannel_android.data.HomeResponseNew;
import com.ralleria.paramountchannel_android.data.ItemsResponse;
import com.ralleria.paramountchannel_android.data.LogoutResponse;
import com.ralleria.paramountchannel_android.data.MenuResponse;
import com.ralleria.paramountchannel_android.data.NewResponse;
import com.ralleria.paramountchannel_android.data.NotificationTokenResponse;
import com.ralleria.paramountchannel_android.data.SearchResponse;
import com.ralleria.paramountchannel_android.data.SearchXmlResponse;
import com.ralleria.paramountchannel_android.data.SerieResponse;
import com.ralleria.paramountchannel_android.data.SharedAppResponse;
import com.ralleria.paramountchannel_android.data.SubscribeResponse;
import com.ralleria.paramountchannel_android.data.TvProgramResponse;
import com.ralleria.paramountchannel_android.data.UserResponse;
import com.ralleria.paramountchannel_android.data.VideoResponse;
import com.ralleria.paramountchannel_android.data.VideoResponseNew;
import com.ralleria.paramountchannel_android.data.VideoUrlXmlResponse;
import com.ralleria.paramountchannel_android.data.VoteResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ParamountResourcesInterface {

    /**
     * This path is relative, so it resolves against the base URL's own path; paths that start with
     * a slash resolve from the host root. Any argument passed as null is left out of the query
     * string.
     */
    @GET("Device.check")
    Call<DeviceResponse> checkDevice(
            @Query("so") String so,
            @Query("model") String model,
            @Query("type") Integer type,
            @Query("gcm") String gcm,
            @Query("hash") String hash,
            @Query("time") Long time);

    /**
     * Call version of getVideosObservable, on the same path and with the same parameters.
     */
    @GET("/")
    Call<ItemsResponse<VideoResponse>> getVideos(
            @Query("feed") String feed,
            @Query("cat") String cat,
            @Query("format") String format,
            @Query("start") Integer start,
            @Query("limit") Integer limit);

    /**
     * Same path and parameters as getVideosObservableNew, but this form returns a Call that the
     * caller executes or enqueues.
     */
    @GET("/od/feed/paramount-app-latest-videos-feed")
    Call<ItemsResponse<VideoResponseNew>> getVideosNew(
            @Query("feed") String feed,
            @Query("id") String id,
            @Query("start") Integer start,
            @Query("rows") Integer rows,
            @Query("ep") String ep);

    /**
     * Observable return types work only when the Retrofit instance has an RxJava call adapter. The
     * request is sent on subscription, not when this method is called.
     */
    @GET("/od/feed/paramount-app-latest-videos-feed")
    Observable<ItemsResponse<VideoResponseNew>> getVideosObservableNew(
            @Query("feed") String feed,
            @Query("id") String id,
            @Query("start") Integer start,
            @Query("rows") Integer rows,
            @Query("ep") String ep);

    /**
     * Sends feed, cat, format, start and limit to the root path, using limit where the od/feed
     * methods use rows.
     */
    @GET("/")
    Observable<ItemsResponse<VideoResponse>> getVideosObservable(
            @Query("feed") String feed,
            @Query("cat") String cat,
            @Query("format") String format,
            @Query("start") Integer start,
            @Query("limit") Integer limit);

    /**
     * Looks up one item by searchid, but the result still comes wrapped in the same ItemsResponse
     * container as the list queries.
     */
    @GET("/")
    Call<ItemsResponse<VideoResponse>> getVideo(
            @Query("feed") String feed,
            @Query("searchid") String searchid);

    @GET("/")
    Call<ItemsResponse<CategoryResponse>> getVideoCategories(
            @Query("feed") String feed,
            @Query("videocats") String videocats);

    @GET("/od/feed/paramount-app-content-categoris")
    Call<ItemsResponse<CategoryResponseNew>> getCategoriesNewFeed(
            @Query("id") String id,
            @Query("ep") String ep);

    /**
     * Observable twin of getCategoriesNewFeed, with the same path and the same id and ep.
     */
    @GET("/od/feed/paramount-app-content-categoris")
    Observable<ItemsResponse<CategoryResponseNew>> getCategoriesObservableNew(
            @Query("id") String id,
            @Query("ep") String ep);

    /**
     * Observable twin of getVideoCategories. getNewsCategories sends this same feed and videocats
     * pair too.
     */
    @GET("/")
    Observable<ItemsResponse<CategoryResponse>> getVideoCategoriesObservable(
            @Query("feed") String feed,
            @Query("videocats") String videocats);

    /**
     * Nine filters go on one root-path request. Null arguments are omitted, so this one method can
     * send queries that differ only in which filters are set.
     */
    @GET("/")
    Call<ItemsResponse<FilmResponse>> getFilms(
            @Query("feed") String feed,
            @Query("searchid") String searchid,
            @Query("destacados") String destacados,
            @Query("cat") String cat,
            @Query("format") String format,
            @Query("start") Integer start,
            @Query("limit") Integer limit,
            @Query("related") Integer related,
            @Query("tvguide") String tvGuide);


    @GET("/od/feed/paramount-app-fimls-by-category-feed")
    Call<ItemsResponse<FilmResponseNew>> getOurFilmsByCategoryNew(
            @Query("feed") String feed,
            @Query("id") String id,
            @Query("ep") String ep);

    /**
     * Among the FilmResponseNew methods, only this one pages with start and rows; excludeMovieID
     * is sent alongside id.
     */
    @GET("/od/feed/paramount-app-movies-by-category-feed")
    Call<ItemsResponse<FilmResponseNew>> getRelatedFilmsNew(
            @Query("feed") String feed,
            @Query("id") String id,
            @Query("excludeMovieID") String excludeMovieID,
            @Query("ep") String ep,
            @Query("stage") String stage,
            @Query("start") Integer start,
            @Query("rows") Integer rows);

    /**
     * Takes feed, id, ep and stage in that order, the same order as getFeaturedFilmsNew.
     */
    @GET("/od/feed/paramount-app-films-homepage-feed")
    Call<ItemsResponse<FilmResponseNew>> getOurFilmsHomeNew(
            @Query("feed") String feed,
            @Query("id") String id,
            @Query("ep") String ep,
            @Query("stage") String stage);

    @GET("/od/feed/paramount-app-content-collection-feed")
    Call<ItemsResponse<FeaturedResponseNew>> getFeaturedFilmsNew(
            @Query("feed") String feed,
            @Query("id") String id,
            @Query("ep") String ep,
            @Query("stage") String stage);

    /**
     * The argument order here is id, stage, ep, unlike its neighbours. Callers must follow this
     * order, because the types alone won't catch a swap of these Strings.
     */
    @GET("/od/feed/paramount-app-homepage-feed")
    Call<ItemsResponse<HomeResponseNew>> getHomeElementsNew(
            @Query("id") String id,
            @Query("stage") String stage,
            @Query("ep") String ep);

    /**
     * This method and the next four request the same content-feed path. They differ in the
     * response type the body is converted to and in which parameters they send, so the caller
     * picks the method that matches the content it expects.
     */
    @GET("/od/feed/paramount-app-content-feed")
    Call<ItemsResponse<NewResponse>> searchNewById(
            @Query("feed") String feed,
            @Query("id") String id,
            @Query("ep") String ep);

    @GET("/od/feed/paramount-app-content-feed")
    Call<ItemsResponse<SerieResponse>> searchSerieById(
            @Query("feed") String feed,
            @Query("id") String id,
            @Query("ep") String ep);

    @GET("/od/feed/paramount-app-content-feed")
    Call<ItemsResponse<FilmResponseNew>> getFilmsNew(
            @Query("feed") String feed,
            @Query("id") String id,
            @Query("ep") String ep);

    /**
     * Sends id alone, with no feed or ep.
     */
    @GET("/od/feed/paramount-app-content-feed")
    Call<ItemsResponse<NewResponse>> searchArticleByIdNew(
            @Query("id") String id);

    @GET("/od/feed/paramount-app-content-feed")
    Call<ItemsResponse<VideoResponseNew>> searchVideoByIdNew(
            @Query("id") String id,
            @Query("ep") String ep);

    /**
     * Pages with start and rows like the other od/feed lists, not with the start and limit of the
     * root-path feeds.
     */
    @GET("/od/feed/paramount-app-series-feed")
    Call<ItemsResponse<SerieResponse>> getSeriesHome(
            @Query("feed") String feed,
            @Query("start") Integer start,
            @Query("rows") Integer rows,
            @Query("ep") String ep);

    /**
     * Shares its path and parameters with getFilmsObservableNew, which returns this same request
     * as an Observable.
     */
    @GET("/od/feed/paramount-app-tv-guide-feed")
    Call<ItemsResponse<TvProgramResponse>> getTvGuide(
            @Query("date") String date,
            @Query("id") String id,
            @Query("ep") String ep);

    @GET("/od/feed/paramount-app-tv-guide-feed")
    Observable<ItemsResponse<TvProgramResponse>> getFilmsObservableNew(
            @Query("date") String date,
            @Query("id") String id,
            @Query("ep") String ep);

    /**
     * Unlike getFilms, searchid is an Integer here. Retrofit sends both as text, so the same
     * number produces the same query.
     */
    @GET("/")
    Observable<ItemsResponse<FilmResponse>> getFilmsObservable(
            @Query("feed") String feed,
            @Query("searchid") Integer searchid,
            @Query("destacados") String destacados,
            @Query("cat") String cat,
            @Query("format") String format,
            @Query("start") Integer start,
            @Query("limit") Integer limit,
            @Query("related") Integer related,
            @Query("tvguide") String tvGuide);


    @GET("/")
    Call<ItemsResponse<FilmResponse>> getFilmCategories(
            @Query("feed") String feed,
            @Query("cat") String cat,
            @Query("format") String format);

    /**
     * A leading slash makes the path start at the host root and ignore any path in the base URL,
     * as it does for every /app/ and /od/ path here.
     */
    @GET("/app/Content.getAvgNote")
    Call<FilmRatingResponse> getFilmRating(
            @Query("id_content") String id);

    @GET("/")
    Call<ItemsResponse<SearchResponse>> searchByName(
            @Query("feed") String feed,
            @Query("search") String searchName);

    @GET
    Call<SearchXmlResponse> searchByNameNew(
            @Url String url,
            @Query("q") String searchName,
            @Query("rows") Integer rows,
            @Query("start") Integer start);

    /**
     * Query text written into the path is sent on every call. This overload adds nothing to it,
     * while the next one adds searchid.
     */
    @GET("/?feed=customjson&destacados=ok")
    Call<ItemsResponse<FeaturedResponse>> getFeatured();

    @GET("/?feed=customjson")
    Call<ItemsResponse<FeaturedResponse>> getFeatured(
            @Query("searchid") String searchid);

    /**
     * Parsed straight into HomeResponse, not wrapped in ItemsResponse.
     */
    @GET("/?feed=customjson&home=1")
    Call<HomeResponse> getHomeElements();

    /**
     * Eleven parameters, each URL-encoded by Retrofit. Like checkDevice, getMenu and logout, it
     * sends hash together with time.
     */
    @GET("Device.setUser")
    Call<UserResponse> login(
            @Query("type") Integer type,
            @Query("code_user") String code_user,
            @Query("name") String name,
            @Query("surname") String surname,
            @Query("fecha_nac") String fecha_nac,
            @Query("genre") String genre,
            @Query("email") String email,
            @Query("imagen") String imagen,
            @Query("id_device") String id_device,
            @Query("hash") String hash,
            @Query("time") Long time);

    /**
     * Returns a bare List with no ItemsResponse wrapper.
     */
    @GET("Menu.get")
    Call<List<MenuResponse>> getMenu(
            @Query("time") Long time,
            @Query("hash") String hash);

    /**
     * Returns the same List type, but from /app/Menu.get at the host root and without hash or
     * time.
     */
    @GET("/app/Menu.get")
    Call<List<MenuResponse>> getMenuNew();

    /**
     * id_device is an Integer here but a String in login and setDeviceGCMToken; both are sent as
     * text.
     */
    @GET("Device.unsetUser")
    Call<LogoutResponse> logout(
            @Query("id_device") Integer id_device,
            @Query("id_user") Integer id_user,
            @Query("hash") String hash,
            @Query("time") Long time
    );

    @GET("Device.setNotificationToken")
    Call<NotificationTokenResponse> setDeviceGCMToken(
            @Query("id_device") String id_device,
            @Query("token") String token);

    /**
     * Takes the same three parameters as unsubscribeToContent and shares its SubscribeResponse
     * type, so one set of arguments serves both directions.
     */
    @GET("/app/Content.suscribe")
    Call<SubscribeResponse> subscribeToContent(
            @Query("content_name") String content_name,
            @Query("id_content") String id_content,
            @Query("id_user") Integer id_user);

    @GET("/app/Content.unsuscribe")
    Call<SubscribeResponse> unsubscribeToContent(
            @Query("content_name") String content_name,
            @Query("id_content") String id_conent,
            @Query("id_user") Integer id_user);

    @GET("/app/Content.listSuscription")
    Call<AlertResponse> getAlerts(
            @Query("id_user") Integer id_user);

    /**
     * Names the content by content_name and id_content and the user by id_user, like the
     * subscription calls, and adds the vote value.
     */
    @GET("/app/Content.addVote")
    Call<VoteResponse> voteContent(
            @Query("content_name") String content_name,
            @Query("id_content") String id_conent,
            @Query("id_user") Integer id_user,
            @Query("vote") Integer vote);

    @GET("/app/Content.getDataContentByUser")
    Call<ContentDataByUserResponse> getDataContentByUser(
            @Query("id_content") String id_conent,
            @Query("id_user") Integer id_user);

    @GET("/app/Device.sharedApp")
    Call<SharedAppResponse> sharedApp(
            @Query("id_user") Integer id_user);

    @GET("/www/xml/media/html5_mediaGen.jhtml")
    Call<VideoUrlXmlResponse> getVideoUrl(@Query("uri") String uri,
                                          @Query("device") String device);

    @GET
    Call<VideoUrlXmlResponse> getVideoUrlNew(@Url String uri,
                                             @Query("device") String device,
                                             @Query("accountOverride") String accountOverride);

    /**
     * start=0 and rows=30 are fixed in the path, so every call sends the same paging values.
     */
    @GET("/od/feed/paramount-app-photogallery-feed?start=0&rows=30")
    Call<ItemsResponse<GalleryResponse>> getGalleries(@Query("ep") String ep);

    /**
     * rows=30 stays fixed and start is appended. As an int it can't be null, so start is always
     * sent.
     */
    @GET("/od/feed/paramount-app-photogallery-feed?&rows=30")
    Call<ItemsResponse<GalleryResponse>> getGalleriesPager(@Query("ep") String ep,
                                                           @Query("start") int start);

    /**
     * Of the two getNews overloads, this one sends rows and ep and the later one adds id;
     * getNewsObservable adds start as well.
     */
    @GET("/od/feed/paramount-app-news-feed")
    Call<ItemsResponse<NewResponse>> getNews(@Query("rows") Integer rows,
                                             @Query("ep") String ep);

    @GET("/od/feed/paramount-app-news-feed")
    Observable<ItemsResponse<NewResponse>> getNewsObservable(@Query("id") String id,
                                                             @Query("start") Integer start,
                                                             @Query("rows") Integer rows,
                                                             @Query("ep") String ep);

    @GET("/od/feed/paramount-app-news-feed")
    Call<ItemsResponse<NewResponse>> getNews(@Query("id") String id,
                                             @Query("rows") Integer rows,
                                             @Query("ep") String ep);

    /**
     * Sends the same feed and videocats pair as getVideoCategories and parses into the same
     * ItemsResponse of CategoryResponse.
     */
    @GET("/")
    Call<ItemsResponse<CategoryResponse>> getNewsCategories(
            @Query("feed") String feed,
            @Query("videocats") String videocats);

}
