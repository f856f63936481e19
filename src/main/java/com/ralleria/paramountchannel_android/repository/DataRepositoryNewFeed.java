/*
 * Fetches menu, home, film, series, category, video, TV guide and search data from remote feed
 * endpoints, and turns each raw response into app model objects through a matching mapper. Most
 * methods build a Retrofit client for a fixed host and enqueue one asynchronous call. They report
 * through a BaseCallback: onSuccess with the mapped result, or onError with a Bundle whose
 * "resp_error_id" names the failure and, for transport failures, an "err_message". A few methods
 * return RxJava Observables that request on a new thread and deliver on the Android main thread.
 * The two-day TV guide runs two blocking calls on a background pool and merges them.
 */
package com.ralleria.paramountchannel_android.repository;

import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseRepository;
import com.ralleria.paramountchannel_android.data.CategoryResponseNew;
import com.ralleria.paramountchannel_android.data.FeaturedResponseNew;
import com.ralleria.paramountchannel_android.data.FilmResponseNew;
import com.ralleria.paramountchannel_android.data.HomeResponseNew;
import com.ralleria.paramountchannel_android.data.ItemsResponse;
import com.ralleria.paramountchannel_android.data.MenuResponse;
import com.ralleria.paramountchannel_android.data.NewResponse;
import com.ralleria.paramountchannel_android.data.SearchXmlResponse;
import com.ralleria.paramountchannel_android.data.SerieResponse;
import com.ralleria.paramountchannel_android.data.TvProgramResponse;
import com.ralleria.paramountchannel_android.data.VideoResponseNew;
import com.ralleria.paramountchannel_android.data.VideoUrlXmlResponse;
import com.ralleria.paramountchannel_android.mapper.CategoryNewMapper;
import com.ralleria.paramountchannel_android.mapper.FeaturedNewMapper;
import com.ralleria.paramountchannel_android.mapper.FilmMapperNew;
import com.ralleria.paramountchannel_android.mapper.HomeResponseNewMapper;
import com.ralleria.paramountchannel_android.mapper.MenuMapper;
import com.ralleria.paramountchannel_android.mapper.NewMapper;
import com.ralleria.paramountchannel_android.mapper.SearchMapper;
import com.ralleria.paramountchannel_android.mapper.SerieMapper;
import com.ralleria.paramountchannel_android.mapper.TvProgramMapper;
import com.ralleria.paramountchannel_android.mapper.VideoNewMapper;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.DateUtils;
import com.ralleria.paramountchannel_android.ws.ParamountResourcesInterface;
import com.ralleria.paramountchannel_android.ws.ParamountServices;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/***
 * Repository that handles all the calls to get information from the WebService
 */
public class DataRepositoryNewFeed extends BaseRepository {

    /**
     * Lazily created single instance handed out by getInstance; the class keeps no other fields,
     * and every method builds its own client for each call.
     */
    private static DataRepositoryNewFeed mRepository;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DataRepositoryNewFeed getInstance() {
        // No repository instance, so create one
        if (mRepository == null) {
            mRepository = new DataRepositoryNewFeed();
        }
        return mRepository;
    }

    /**
     * Loads the menu as a list of entries and passes the result of MenuMapper to menuCallback.
     */
    public void getMenuNew(String namespace, final BaseCallback menuCallback) {
        String baseUrl = "http://app.channel-one.example/app/";
        // The client is created for each call from a base URL and the interface type, so each
        // method can target its own host.
        ParamountResourcesInterface client = ParamountServices.createService(baseUrl, ParamountResourcesInterface.class);
        Call<List<MenuResponse>> call = client.getMenuNew();
        // enqueue returns at once; Retrofit runs the request in the background and, on Android,
        // delivers onResponse or onFailure on the main thread, so callbacks may update the UI
        // directly.
        call.enqueue(new Callback<List<MenuResponse>>() {
            @Override
            public void onResponse(Call<List<MenuResponse>> call, Response<List<MenuResponse>> response) {
                // isSuccessful is true only for HTTP status codes 200 to 299; other statuses still
                // arrive in onResponse, not onFailure, and are reported here with a menu-specific
                // id and no message.
                if (response.isSuccessful()) {
                    List<MenuResponse> menuResponse = response.body();
                    menuCallback.onSuccess(new MenuMapper().map(menuResponse));
                } else {
                    Bundle bundle = new Bundle();
                    // Callers tell failures apart by the "resp_error_id" string, so these ids must
                    // stay stable wherever they are read.
                    bundle.putString("resp_error_id", "get_menu_error");
                    menuCallback.onError(bundle);
                }
            }

            // onFailure covers network errors and responses that could not be converted; the stack
            // trace is printed and the exception message is forwarded with the generic server
            // error id.
            @Override
            public void onFailure(Call<List<MenuResponse>> call, Throwable t) {
                Bundle errorResponse = new Bundle();
                t.printStackTrace();
                // getMessage can return null, and the Bundle then simply stores null under this
                // key.
                errorResponse.putString("err_message", t.getMessage());
                errorResponse.putString("resp_error_id", "generic_server_error");
                menuCallback.onError(errorResponse);
            }
        });
    }

    /**
     * Gets the HomeElements from the WebServer that contains all the info to display data in Home.
     * @param callback the data is returned in this callback
     */
    public void getHomeElementsNew(String idHome, String namespace, final BaseCallback callback) {
        // idHome selects which home layout is fetched, and the literal "authoring" is passed along
        // with it to the home endpoint.
        ParamountResourcesInterface client = ParamountServices.createService("http://feeds.media-feeds.example", ParamountResourcesInterface.class);
        Call<ItemsResponse<HomeResponseNew>> call = client.getHomeElementsNew(idHome, "authoring", namespace);
        call.enqueue(new Callback<ItemsResponse<HomeResponseNew>>() {
            @Override
            public void onResponse(Call<ItemsResponse<HomeResponseNew>> call, Response<ItemsResponse<HomeResponseNew>> response) {
                if (response.isSuccessful()) {
                    // The body is an ItemsResponse wrapper; only its item list goes to the mapper,
                    // and the callback receives the mapped home elements.
                    List<HomeResponseNew> homeElementsResponse = response.body().getItems();
                    callback.onSuccess(new HomeResponseNewMapper().map(homeElementsResponse));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("resp_error_id", "get_home_elements_error");
                    callback.onError(bundle);
                }
            }

            // Same failure handling as the menu request, except that the stack trace is not
            // printed.
            @Override
            public void onFailure(Call<ItemsResponse<HomeResponseNew>> call, Throwable t) {
                Bundle errorResponse = new Bundle();
                errorResponse.putString("err_message", t.getMessage());
                errorResponse.putString("resp_error_id", "generic_server_error");
                callback.onError(errorResponse);
            }
        });
    }

    //RELATED FILMS
    public void getRelatedFilmsNew(String filmCategoryId, String filmId, String namespace, final Integer start, final Integer rows, final BaseCallback filmsCallback) {
        // Related films are requested in a window given by start and rows, which are passed
        // straight through to the endpoint together with the category and the film they relate to.
        ParamountResourcesInterface client = ParamountServices.createService("http://feeds.media-feeds.example", ParamountResourcesInterface.class);
        // This call passes the literal "staging" where the home and featured requests pass
        // "authoring".
        Call<ItemsResponse<FilmResponseNew>> call = client.getRelatedFilmsNew("customjson",filmCategoryId,filmId,namespace,"staging",start, rows);
        call.enqueue(new Callback<ItemsResponse<FilmResponseNew>>() {
            @Override
            public void onResponse(Call<ItemsResponse<FilmResponseNew>> call, Response<ItemsResponse<FilmResponseNew>> response) {
                if (response.isSuccessful()) {
                    List<FilmResponseNew> filmsResponse = response.body().getItems();
                    // Films from the wrapper are converted by FilmMapperNew, the same mapper used
                    // by the other film-list requests.
                    filmsCallback.onSuccess(new FilmMapperNew().map(filmsResponse));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("resp_error_id", "get_films_error");
                    filmsCallback.onError(bundle);
                }
            }

            @Override
            public void onFailure(Call<ItemsResponse<FilmResponseNew>> call, Throwable t) {
                Bundle errorResponse = new Bundle();
                errorResponse.putString("err_message", t.getMessage());
                errorResponse.putString("resp_error_id", "generic_server_error");
                filmsCallback.onError(errorResponse);
            }
        });
    }

    /**
     * Loads the featured items for id and reports them through featuredCallback.
     */
    public void getFeaturedFilmsNew(String id, String namespace, final BaseCallback featuredCallback) {
        ParamountResourcesInterface client = ParamountServices.createService("http://feeds.media-feeds.example", ParamountResourcesInterface.class);
        Call<ItemsResponse<FeaturedResponseNew>> call = client.getFeaturedFilmsNew("customjson",id, namespace,"authoring");
        call.enqueue(new Callback<ItemsResponse<FeaturedResponseNew>>() {
            @Override
            public void onResponse(Call<ItemsResponse<FeaturedResponseNew>> call, Response<ItemsResponse<FeaturedResponseNew>> response) {
                if (response.isSuccessful()) {
                    // The wrapped items are mapped and handed on in one step, with no intermediate
                    // variable.
                    featuredCallback.onSuccess(new FeaturedNewMapper().map(response.body().getItems()));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("resp_error_id", "get_featured_error");
                    featuredCallback.onError(bundle);
                }
            }

            @Override
            public void onFailure(Call<ItemsResponse<FeaturedResponseNew>> call, Throwable t) {
                Bundle errorResponse = new Bundle();
                errorResponse.putString("err_message", t.getMessage());
                errorResponse.putString("resp_error_id", "generic_server_error");
                featuredCallback.onError(errorResponse);
            }
        });
    }

    /**
     * Loads the film list shown on the home screen through the same endpoint method as
     * getOurFilmsByCategoryNew.
     */
    public void getOurFilmsHomeNew(String ourFilmsId, String namespace, final BaseCallback filmsCallback) {
        ParamountResourcesInterface client = ParamountServices.createService("http://feeds.media-feeds.example", ParamountResourcesInterface.class);
        // The category argument is null here, whereas getOurFilmsByCategoryNew sends a real
        // category id through the same endpoint method.
        Call<ItemsResponse<FilmResponseNew>> call = client.getOurFilmsByCategoryNew("customjson",null,namespace);
        call.enqueue(new Callback<ItemsResponse<FilmResponseNew>>() {
            @Override
            public void onResponse(Call<ItemsResponse<FilmResponseNew>> call, Response<ItemsResponse<FilmResponseNew>> response) {
                if (response.isSuccessful()) {
                    List<FilmResponseNew> filmsResponse = response.body().getItems();
                    filmsCallback.onSuccess(new FilmMapperNew().map(filmsResponse));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("resp_error_id", "get_films_error");
                    filmsCallback.onError(bundle);
                }
            }

            @Override
            public void onFailure(Call<ItemsResponse<FilmResponseNew>> call, Throwable t) {
                Bundle errorResponse = new Bundle();
                errorResponse.putString("err_message", t.getMessage());
                errorResponse.putString("resp_error_id", "generic_server_error");
                filmsCallback.onError(errorResponse);
            }
        });
    }

    /**
     * Loads the series shown on the home screen and maps them with SerieMapper.
     */
    public void getSeriesHome (String namespace, final BaseCallback callback) {
        // Series are fetched from a different feed host than the film lists.
        ParamountResourcesInterface client = ParamountServices.createService("http://feeds-q.media-feeds.example", ParamountResourcesInterface.class);
        // The paging arguments are fixed: offset 0 and Constants.PARAM_MAX_SERIES as the count.
        Call<ItemsResponse<SerieResponse>> call = client.getSeriesHome("customjson",0,Constants.PARAM_MAX_SERIES,namespace);
        call.enqueue(new Callback<ItemsResponse<SerieResponse>>() {
            @Override
            public void onResponse(Call<ItemsResponse<SerieResponse>> call, Response<ItemsResponse<SerieResponse>> response) {
                if (response.isSuccessful()) {
                    List<SerieResponse> seriesResponse = response.body().getItems();
                    callback.onSuccess(new SerieMapper().map(seriesResponse));
                } else {
                    Bundle bundle = new Bundle();
                    // HTTP errors here reuse the film error id, so callers cannot tell a series
                    // failure from a film failure by id alone.
                    bundle.putString("resp_error_id", "get_films_error");
                    callback.onError(bundle);
                }
            }

            @Override
            public void onFailure(Call<ItemsResponse<SerieResponse>> call, Throwable t) {
                Bundle errorResponse = new Bundle();
                errorResponse.putString("err_message", t.getMessage());
                errorResponse.putString("resp_error_id", "generic_server_error");
                callback.onError(errorResponse);
            }
        });
    }

    /**
     * Loads films for one category and delivers them through filmsCallback.
     */
    public void getOurFilmsByCategoryNew (String categoryId, String namespace, final BaseCallback filmsCallback) {
        // The client is built and the call created in one chained expression, with the same host
        // as the other film requests.
        Call<ItemsResponse<FilmResponseNew>> call = ParamountServices.createService("http://feeds.media-feeds.example", ParamountResourcesInterface.class).getOurFilmsByCategoryNew("customjson",categoryId, namespace);
        call.enqueue(new Callback<ItemsResponse<FilmResponseNew>>() {
            @Override
            public void onResponse(Call<ItemsResponse<FilmResponseNew>> call, Response<ItemsResponse<FilmResponseNew>> response) {
                if (response.isSuccessful()) {
                    List<FilmResponseNew> filmsResponse = response.body().getItems();
                    filmsCallback.onSuccess(new FilmMapperNew().map(filmsResponse));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("resp_error_id", "get_films_error");
                    filmsCallback.onError(bundle);
                }
            }

            @Override
            public void onFailure(Call<ItemsResponse<FilmResponseNew>> call, Throwable t) {
                Bundle errorResponse = new Bundle();
                errorResponse.putString("err_message", t.getMessage());
                errorResponse.putString("resp_error_id", "generic_server_error");
                filmsCallback.onError(errorResponse);
            }
        });
    }

    /**
     * Loads the categories of one group; categoryGroupHash both selects the group in the request
     * and is given to the mapper.
     */
    public void getCategoriesNew(String categoryGroupHash, String namespace, final BaseCallback categoriesCallback){
        ParamountResourcesInterface client = ParamountServices.createService("http://feeds.media-feeds.example", ParamountResourcesInterface.class);
        Call<ItemsResponse<CategoryResponseNew>> call = client.getCategoriesNewFeed(categoryGroupHash,namespace);
        call.enqueue(new Callback<ItemsResponse<CategoryResponseNew>>() {
            @Override
            public void onResponse(Call<ItemsResponse<CategoryResponseNew>> call, Response<ItemsResponse<CategoryResponseNew>> response) {
                if (response.isSuccessful()) {
                    // A fresh mapper is made for each response, because it carries per-request
                    // state, the category group.
                    CategoryNewMapper mapper = new CategoryNewMapper();
                    // setCategoryGroup is called before map, so the mapper already holds the group
                    // when it converts the items.
                    mapper.setCategoryGroup(categoryGroupHash);
                    categoriesCallback.onSuccess(mapper.map(response.body().getItems()));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("resp_error_id", "get_categories_error");
                    categoriesCallback.onError(bundle);
                }
            }

            @Override
            public void onFailure(Call<ItemsResponse<CategoryResponseNew>> call, Throwable t) {
                Bundle errorResponse = new Bundle();
                errorResponse.putString("err_message", t.getMessage());
                errorResponse.putString("resp_error_id", "generic_server_error");
                categoriesCallback.onError(errorResponse);
            }
        });
    }

    /**
     * Returns a cold Observable: no request is made until a caller subscribes, and each
     * subscription issues its own request.
     */
    public Observable<List<Category>> getCategoriesObservableNew(String categoryGroupHash, String namespace) {
        ParamountResourcesInterface client = ParamountServices.createService("http://feeds.media-feeds.example", ParamountResourcesInterface.class);
        // The mapper is created and configured once, outside the stream, and reused for every
        // emission of this Observable.
        final CategoryNewMapper mapper = new CategoryNewMapper();
        mapper.setCategoryGroup(categoryGroupHash);
        // subscribeOn moves the network request to a new thread; observeOn switches the later
        // steps to the main thread, so the map step below also runs on the main thread.
        return client.getCategoriesObservableNew(categoryGroupHash,namespace)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ItemsResponse<CategoryResponseNew>, List<Category>>() {
                    @Override
                    public List<Category> call(ItemsResponse<CategoryResponseNew> response) {
                        // This chain adds no error handler, so HTTP or network errors reach the
                        // subscriber's onError.
                        return mapper.map(response.getItems());
                    }
                });
    }

    /**
     * Same thread setup as the category Observable, but any failure is turned into an empty result
     * instead of an error.
     */
    public Observable<List<Video>> getVideosObservableNew(String categoryHash, final Integer start, final Integer maxSize, String namespace) {
        ParamountResourcesInterface client = ParamountServices.createService("http://feeds.media-feeds.example", ParamountResourcesInterface.class);
        // onErrorResumeNext replaces any upstream error, including one thrown while mapping, with
        // a single empty list followed by completion, so subscribers see no videos rather than
        // onError.
        Observable<List<Video>> observable = client.getVideosObservableNew("customjson",categoryHash, start, maxSize, namespace)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ItemsResponse<VideoResponseNew>, List<Video>>() {
                    @Override
                    public List<Video> call(ItemsResponse<VideoResponseNew> videoResponseItemsResponse) {
                        return new VideoNewMapper().map(videoResponseItemsResponse.getItems());
                    }
                })
                .onErrorResumeNext(Observable.just(new ArrayList<Video>(0)));
        // Before returning, the method subscribes once itself with a subscriber that ignores items
        // and completion and only prints errors.
        observable.subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Object s) {

            }
        });


        // The caller gets the same configured Observable and must subscribe to receive the mapped
        // list.
        return observable;
    }

    /**
     * Resolves a playable stream URL for a video and delivers it as a String through urlCallback.
     */
    public void getVideoUrlNew(String videoId, String namespace, final BaseCallback urlCallback) {
        // This service is created with createXMLService because the media generator answers in
        // XML, parsed into VideoUrlXmlResponse.
        ParamountResourcesInterface client = ParamountServices.createXMLService("http://media-utils.media-feeds.example", ParamountResourcesInterface.class);
        String accountOverride="account.media-feeds.example";
        // The request path is built from namespace and videoId; for example namespace "ns" and id
        // "42" give a path ending in "mgid:arc:video:ns:42".
        String dynamicUrl ="/services/MediaGenerator/mgid:arc:video:"+namespace+":"+videoId;
        // The device name sent with the request depends only on the tablet check, "iPad" on
        // tablets and "iPhone" otherwise.
        String device = "iPhone";
        if(ParamountApplication.isTablet()){
            device = "iPad";
        }
        // The dynamic path, the device name and the account override are passed as the three
        // request arguments.
        Call<VideoUrlXmlResponse> call = client.getVideoUrlNew(dynamicUrl,device, accountOverride);
        call.enqueue(new Callback<VideoUrlXmlResponse>() {
            @Override
            public void onResponse(Call<VideoUrlXmlResponse> call, Response<VideoUrlXmlResponse> response) {
                // The checks run in this order so that later ones are only reached when earlier
                // ones pass: unsuccessful status, then missing body, then an empty rendition list,
                // all reported with the generic server error id.
                if (!response.isSuccessful() || response.body() == null || response.body().getVideo().getItem().getRenditions().size() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("resp_error_id", "generic_server_error");
                    urlCallback.onError(bundle);
                    return;
                }
                // The last rendition is chosen: with three renditions the size is 3 and the index
                // becomes 2; tablet and phone both step back one index, and the size is already
                // known to be above zero here.
                int renditionNumber = response.body().getVideo().getItem().getRenditions().size();
                // Use the last rendition
                if(ParamountApplication.isTablet()){
                    if(renditionNumber>0){
                        renditionNumber--;
                    }
                }else {
                    if(renditionNumber>0){
                        renditionNumber--;
                    }
                }
                // Only the src of the chosen rendition is passed on; other rendition details are
                // dropped.
                String url = response.body().getVideo().getItem().getRenditions().get(renditionNumber).getSrc();
                urlCallback.onSuccess(url);
            }

            @Override
            public void onFailure(Call<VideoUrlXmlResponse> call, Throwable t) {
                // Transport failures print the stack trace and forward the message with the
                // generic server error id.
                t.printStackTrace();
                Bundle errorResponse = new Bundle();
                errorResponse.putString("err_message", t.getMessage());
                errorResponse.putString("resp_error_id", "generic_server_error");
                urlCallback.onError(errorResponse);
            }
        });
    }
    /**
     * Loads one page of videos for a category, with start and maxSize passed straight through as
     * the paging window.
     */
    public void getVideosNew(String categoryHash, final Integer start, final Integer maxSize, String namespace, final BaseCallback videosCallback) {
        ParamountResourcesInterface client = ParamountServices.createService("http://feeds.media-feeds.example", ParamountResourcesInterface.class);
        Call<ItemsResponse<VideoResponseNew>> call = client.getVideosNew("customjson",categoryHash, start, maxSize, namespace);
        call.enqueue(new Callback<ItemsResponse<VideoResponseNew>>() {
            @Override
            public void onResponse(Call<ItemsResponse<VideoResponseNew>> call, Response<ItemsResponse<VideoResponseNew>> response) {
                if (response.isSuccessful()) {
                    List<VideoResponseNew> videosResponse = response.body().getItems();
                    // A successful response with a null or empty list is reported as
                    // "no_videos_found_error", so callers can tell an empty category from an HTTP
                    // failure, which uses "get_videos_error".
                    if (videosResponse != null && videosResponse.size() > 0) {
                        videosCallback.onSuccess(new VideoNewMapper().map(videosResponse));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("resp_error_id", "no_videos_found_error");
                        videosCallback.onError(bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("resp_error_id", "get_videos_error");
                    videosCallback.onError(bundle);
                }
            }

            @Override
            public void onFailure(Call<ItemsResponse<VideoResponseNew>> call, Throwable t) {
                Bundle errorResponse = new Bundle();
                errorResponse.putString("err_message", t.getMessage());
                errorResponse.putString("resp_error_id", "generic_server_error");
                videosCallback.onError(errorResponse);
            }
        });
    }

    /**
     * Loads the TV guide for a single day and maps its programs with TvProgramMapper.
     */
    public void getTVGuideNew(String tvGuideHash, String date, String namespace, final BaseCallback filmsCallback) {
        ParamountResourcesInterface client = ParamountServices.createService("http://feeds.media-feeds.example", ParamountResourcesInterface.class);
        // The endpoint takes the date before the hash, the reverse of this method's own parameter
        // order.
        Call<ItemsResponse<TvProgramResponse>> call = client.getTvGuide(date, tvGuideHash, namespace);
        call.enqueue(new Callback<ItemsResponse<TvProgramResponse>>() {
            @Override
            public void onResponse(Call<ItemsResponse<TvProgramResponse>> call, Response<ItemsResponse<TvProgramResponse>> response) {
                if (response.isSuccessful()) {
                    List<TvProgramResponse> filmsResponse = response.body().getItems();
                    filmsCallback.onSuccess(new TvProgramMapper().map(filmsResponse));
                } else {
                    Bundle bundle = new Bundle();
                    // HTTP errors reuse the film error id.
                    bundle.putString("resp_error_id", "get_films_error");
                    filmsCallback.onError(bundle);
                }
            }

            @Override
            public void onFailure(Call<ItemsResponse<TvProgramResponse>> call, Throwable t) {
                Bundle errorResponse = new Bundle();
                errorResponse.putString("err_message", t.getMessage());
                errorResponse.putString("resp_error_id", "generic_server_error");
                filmsCallback.onError(errorResponse);
            }
        });
    }

    /**
     * Loads the TV guide for the given day and the following one, and delivers both as one mapped
     * list.
     */
    public void getTVGuideTwoDays(String tvGuideHash, final String date, final String namespace, final BaseCallback filmsCallback) {
        // The incoming date string is parsed with DateUtils, and the next day is formatted back
        // with DateUtils, so both requests carry DateUtils-formatted days.
        Calendar calendarDate = DateUtils.getCalendarFromFormattedDay(date);
        // A separate Calendar is used so that calendarDate is left unchanged when a day is added.
        Calendar nextDate = Calendar.getInstance();
        nextDate.setTime(calendarDate.getTime());
        // Calendar.add rolls over month and year boundaries, so the 31st of a month becomes the
        // 1st of the next month.
        nextDate.add(Calendar.DAY_OF_MONTH, 1);
        final String formattedNextDate = DateUtils.getFormattedDay(nextDate.getTime());
        // Loads the guide for the given day and the next one, merged into a single list
        Callable<List<TvProgramResponse>> getLastVersionCallable = new Callable<List<TvProgramResponse>>() {
            @Override
            public List<TvProgramResponse> call() throws Exception {
                // The callable runs on a background pool thread, so blocking execute calls are
                // allowed here; the two requests run one after the other, not in parallel.
                ParamountResourcesInterface client = ParamountServices.createService("http://feeds.media-feeds.example", ParamountResourcesInterface.class);
                Call<ItemsResponse<TvProgramResponse>> callCurrent = client.getTvGuide(date, tvGuideHash, namespace);
                // execute throws on network failure, and a non-2xx status yields a null body; in
                // both cases the exception ends the callable and fails the task.
                ItemsResponse<TvProgramResponse> response = callCurrent.execute().body();
                Call<ItemsResponse<TvProgramResponse>> callNext = client.getTvGuide(formattedNextDate, tvGuideHash, namespace);
                ItemsResponse<TvProgramResponse> responseNext = callNext.execute().body();
                // The next day's items are appended to the first day's list in place, so the
                // result keeps day order; for example 5 and 6 programs give a list of 11.
                List<TvProgramResponse> mergedList = response.getItems();
                mergedList.addAll(responseNext.getItems());
                return mergedList;
            }
        };
        // Tasks.call runs the callable on the AsyncTask thread pool and completes the task with
        // its return value, or fails it with any exception it throws.
        Task<List<TvProgramResponse>> tasking = Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, getLastVersionCallable);
        // Listeners added without an executor run on the main thread; a failed task reaches only
        // this listener and the success listener is skipped.
        tasking.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Bundle errorResponse = new Bundle();
                errorResponse.putString("err_message", e.getMessage());
                errorResponse.putString("resp_error_id", "generic_server_error");
                filmsCallback.onError(errorResponse);
            }
        });
        // On success the merged list is mapped in one pass, so programs from both days come out as
        // a single list.
        tasking.addOnSuccessListener(new OnSuccessListener<List<TvProgramResponse>>() {
            @Override
            public void onSuccess(List<TvProgramResponse> tvProgramResponses) {
                filmsCallback.onSuccess(new TvProgramMapper().map(tvProgramResponses));
            }
        });
    }

    /**
     * Returns a cold Observable of films built from TV guide entries for one date, mapped with
     * TvProgramMapper.
     */
    public Observable<List<Film>> getFilmsObserverNew(String date, String tvGuideHash, String namespace) {
        ParamountResourcesInterface client = ParamountServices.createService("http://feeds.media-feeds.example", ParamountResourcesInterface.class);
        // Same thread switching as the other Observables: request on a new thread, mapping and
        // delivery on the main thread, with no error fallback.
        return client.getFilmsObservableNew(date, tvGuideHash, namespace)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ItemsResponse<TvProgramResponse>, List<Film>>() {
                    @Override
                    public List<Film> call(ItemsResponse<TvProgramResponse> responseList) {
                        return new TvProgramMapper().map(responseList.getItems());
                    }
                });
    }
    /**
     * Searches videos, films and other content by name
     */
    public void searchByName(String name, final int rows, final int start, final BaseCallback searchCallback) {
        // Search uses the XML service, because results come back in XML and are parsed into
        // SearchXmlResponse.
        ParamountResourcesInterface client = ParamountServices.createXMLService("http://platform-search.media-feeds.example", ParamountResourcesInterface.class);
        String datasource ="paramountes";
        // The select path fixes faceting on content type and sorting by publish date, newest
        // first; the search text, rows and start are passed as separate arguments.
        String dynamicUrl ="/solr/"+datasource+"/select?facet=true&facet.field=content_type_s&sort=publish_date_dt desc";

        Call<SearchXmlResponse> call = client.searchByNameNew(dynamicUrl,name,rows,start);
        call.enqueue(new Callback<SearchXmlResponse>() {
            @Override
            public void onResponse(Call<SearchXmlResponse> call, Response<SearchXmlResponse> response) {
                if (response.isSuccessful()) {
                    // Only the result's document list is mapped; the callback receives the mapped
                    // search results.
                    searchCallback.onSuccess(new SearchMapper().map(response.body().getResult().getDocList()));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("resp_error_id", "search_by_name_error");
                    searchCallback.onError(bundle);
                }
            }

            @Override
            public void onFailure(Call<SearchXmlResponse> call, Throwable t) {
                Bundle errorResponse = new Bundle();
                errorResponse.putString("err_message", t.getMessage());
                errorResponse.putString("resp_error_id", "generic_server_error");
                searchCallback.onError(errorResponse);
            }
        });
    }

    /**
     * Looks up one video by id on the same feed host as the series requests.
     */
    public void searchVideoById(String id, String namespace, final BaseCallback searchCallback) {
        ParamountResourcesInterface client = ParamountServices.createService("http://feeds-q.media-feeds.example",ParamountResourcesInterface.class);
        Call<ItemsResponse<VideoResponseNew>> call = client.searchVideoByIdNew(id,namespace);
        call.enqueue(new Callback<ItemsResponse<VideoResponseNew>>() {
            @Override
            public void onResponse(Call<ItemsResponse<VideoResponseNew>> call, Response<ItemsResponse<VideoResponseNew>> response) {
                // A successful response with no items counts as not found and goes to onError with
                // the same id as an HTTP error; otherwise only the first mapped video is
                // delivered.
                if (response.isSuccessful() && response.body().getItems().size() > 0) {
                    searchCallback.onSuccess(new VideoNewMapper().map(response.body().getItems()).get(0));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("resp_error_id", "search_by_id_error");
                    searchCallback.onError(bundle);
                }
            }

            @Override
            public void onFailure(Call<ItemsResponse<VideoResponseNew>> call, Throwable t) {
                Bundle errorResponse = new Bundle();
                errorResponse.putString("err_message", t.getMessage());
                errorResponse.putString("resp_error_id", "generic_server_error");
                searchCallback.onError(errorResponse);
            }
        });
    }

    /**
     * Looks up one film by id through the film feed endpoint on the same host.
     */
    public void searchFilmById (String id, String namespace, final BaseCallback filmsCallback) {
        Call<ItemsResponse<FilmResponseNew>> call = ParamountServices.createService(("http://feeds-q.media-feeds.example"), ParamountResourcesInterface.class).getFilmsNew("customjson",id,namespace);
        call.enqueue(new Callback<ItemsResponse<FilmResponseNew>>() {
            @Override
            public void onResponse(Call<ItemsResponse<FilmResponseNew>> call, Response<ItemsResponse<FilmResponseNew>> response) {
                // As with the video lookup, an empty list is an error, and only the first mapped
                // film is delivered when several come back.
                if (response.isSuccessful() && response.body().getItems().size() > 0) {
                    filmsCallback.onSuccess(new FilmMapperNew().map(response.body().getItems()).get(0));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("resp_error_id", "get_films_error");
                    filmsCallback.onError(bundle);
                }
            }

            @Override
            public void onFailure(Call<ItemsResponse<FilmResponseNew>> call, Throwable t) {
                Bundle errorResponse = new Bundle();
                errorResponse.putString("err_message", t.getMessage());
                errorResponse.putString("resp_error_id", "generic_server_error");
                filmsCallback.onError(errorResponse);
            }
        });
    }

    /**
     * Looks up one item by id and maps it with NewMapper.
     */
    public void searchNewById (String id, String namespace, final BaseCallback callback) {
        Call<ItemsResponse<NewResponse>> call = ParamountServices.createService(("http://feeds-q.media-feeds.example"), ParamountResourcesInterface.class).searchNewById("customjson",id,namespace);
        call.enqueue(new Callback<ItemsResponse<NewResponse>>() {
            @Override
            public void onResponse(Call<ItemsResponse<NewResponse>> call, Response<ItemsResponse<NewResponse>> response) {
                // Only the first mapped item is passed on; an empty list or an HTTP error both
                // produce the film error id.
                if (response.isSuccessful() && response.body().getItems().size() > 0) {
                    callback.onSuccess(new NewMapper().map(response.body().getItems()).get(0));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("resp_error_id", "get_films_error");
                    callback.onError(bundle);
                }
            }

            @Override
            public void onFailure(Call<ItemsResponse<NewResponse>> call, Throwable t) {
                Bundle errorResponse = new Bundle();
                errorResponse.putString("err_message", t.getMessage());
                errorResponse.putString("resp_error_id", "generic_server_error");
                callback.onError(errorResponse);
            }
        });
    }

    /**
     * Looks up one series by id and delivers the first mapped SerieMapper result.
     */
    public void searchSerieById (String id, String namespace, final BaseCallback filmsCallback) {
        Call<ItemsResponse<SerieResponse>> call = ParamountServices.createService(("http://feeds-q.media-feeds.example"), ParamountResourcesInterface.class).searchSerieById("customjson",id,namespace);
        call.enqueue(new Callback<ItemsResponse<SerieResponse>>() {
            @Override
            public void onResponse(Call<ItemsResponse<SerieResponse>> call, Response<ItemsResponse<SerieResponse>> response) {
                // An empty item list and an unsuccessful status share one error branch, reported
                // with the film error id.
                if (response.isSuccessful() && response.body().getItems().size() > 0) {
                    filmsCallback.onSuccess(new SerieMapper().map(response.body().getItems()).get(0));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("resp_error_id", "get_films_error");
                    filmsCallback.onError(bundle);
                }
            }

            @Override
            public void onFailure(Call<ItemsResponse<SerieResponse>> call, Throwable t) {
                Bundle errorResponse = new Bundle();
                errorResponse.putString("err_message", t.getMessage());
                errorResponse.putString("resp_error_id", "generic_server_error");
                filmsCallback.onError(errorResponse);
            }
        });
    }

}
