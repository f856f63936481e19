/*
 * Wraps the app's remote calls behind one lazily created shared instance: catalogue content, user
 * actions on content, and device and push registration. Each request method builds a Retrofit
 * client for its host through ParamountServices and enqueues the call. On success it turns the raw
 * response into model objects with a mapper and hands them to a BaseCallback; the Observable
 * variants do the same mapping inside an RxJava chain. Callback failures arrive at onError as a
 * Bundle whose resp_error_id names the failed operation, or is generic_server_error when the
 * request produced no usable response. A server or exception message may also be present under
 * resp_error_message or err_message. No state is kept between calls, so the methods can be called
 * in any order.
 */
package com.ralleria.paramountchannel_android.repository;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.base.BaseRepository;
import com.ralleria.paramountchannel_android.data.CategoryResponse;
import com.ralleria.paramountchannel_android.data.ContentDataByUserResponse;
import com.ralleria.paramountchannel_android.data.DeviceResponse;
import com.ralleria.paramountchannel_android.data.FeaturedResponse;
import com.ralleria.paramountchannel_android.data.FilmRatingResponse;
import com.ralleria.paramountchannel_android.data.FilmResponse;
import com.ralleria.paramountchannel_android.data.GalleryResponse;
import com.ralleria.paramountchannel_android.data.HomeResponse;
import com.ralleria.paramountchannel_android.data.ItemsResponse;
import com.ralleria.paramountchannel_android.data.MenuResponse;
import com.ralleria.paramountchannel_android.data.NewResponse;
import com.ralleria.paramountchannel_android.data.NotificationTokenResponse;
import com.ralleria.paramountchannel_android.data.SearchResponse;
import com.ralleria.paramountchannel_android.data.SharedAppResponse;
import com.ralleria.paramountchannel_android.data.SubscribeResponse;
import com.ralleria.paramountchannel_android.data.VideoResponse;
import com.ralleria.paramountchannel_android.data.VideoUrlXmlResponse;
import com.ralleria.paramountchannel_android.data.VoteResponse;
import com.ralleria.paramountchannel_android.mapper.FeaturedMapper;
import com.ralleria.paramountchannel_android.mapper.FilmCategoryMapper;
import com.ralleria.paramountchannel_android.mapper.FilmMapper;
import com.ralleria.paramountchannel_android.mapper.FilmRatingMapper;
import com.ralleria.paramountchannel_android.mapper.GalleryMapper;
import com.ralleria.paramountchannel_android.mapper.HomeResponseMapper;
import com.ralleria.paramountchannel_android.mapper.MenuMapper;
import com.ralleria.paramountchannel_android.mapper.NewMapper;
import com.ralleria.paramountchannel_android.mapper.SearchMapper;
import com.ralleria.paramountchannel_android.mapper.VideoCategoryMapper;
import com.ralleria.paramountchannel_android.mapper.VideoMapper;
import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.Featured;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.HomeElement;
import com.ralleria.paramountchannel_android.model.New;
import com.ralleria.paramountchannel_android.model.Video;
import com.ralleria.paramountchannel_android.ws.ParamountResourcesInterface;
import com.ralleria.paramountchannel_android.ws.ParamountServices;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds only the shared instance and a log tag. Each request method is therefore self-contained
 * and creates its own service client per call.
 */
public class DataRepository extends BaseRepository {

	/**
	 * Null until the first getInstance call; after that, later calls reuse this object.
	 */
	private static DataRepository mRepository;
	/**
	 * Resolves to "DataRepository". It is used by the device, push-token and subscription methods,
	 * whose messages all start with "push".
	 */
	private String TAG = DataRepository.class.getSimpleName();

	/**
	 * Creates the repository on the first call only. Every later call returns that same object.
	 */
	public static DataRepository getInstance() {
		if (mRepository == null) {
			mRepository = new DataRepository();
		}
		return mRepository;
	}

	/* ################################################################
	 * GENERAL WEBSERVICES
	 */

	public void checkDevice(String os, String model, int versionCode, String deviceId, String timeZone, long timestamp,
							BaseCallback checkCallback) {
		// Checks this device against the app backend, sending OS, model, version code, id, time
		// zone and timestamp exactly as given. On success the callback receives the device id read
		// from the response, not the deviceId argument.
		Log.d(TAG, "push check device " + deviceId);
		ParamountResourcesInterface client =
				ParamountServices.createService(
						"https://app.channelsite.example/app/",
						ParamountResourcesInterface.class);
		Call<DeviceResponse> call = client.checkDevice(os, model, versionCode, deviceId, timeZone, timestamp);
		// enqueue returns at once and runs the request in the background. The outcome reaches the
		// caller only through one of the two overrides below.
		call.enqueue(new Callback<DeviceResponse>() {
			@Override
			public void onResponse(Call<DeviceResponse> call, Response<DeviceResponse> response) {
				if (response.isSuccessful()) {
					// The backend signals success with error == 1 inside a 2xx reply. Any other
					// value is an application-level rejection, and its message is forwarded under
					// resp_error_message with the check_device_error id.
					if (response.body().getError() == 1) {
						checkCallback.onSuccess(response.body().getIdDevice());
						Log.d(TAG, "push registered device with id " + response.body().getIdDevice());
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("resp_error_message", response.body().getMessage());
						bundle.putString("resp_error_id", "check_device_error");
						checkCallback.onError(bundle);
					}
				} else {
					Bundle bundle = new Bundle();
					// Retrofit leaves body() null for non-2xx replies, so this branch normally
					// sets only resp_error_id. The null check keeps getMessage from being called
					// on a missing body.
					if (response.body() != null) {
						bundle.putString("resp_error_message", response.body().getMessage());
					}
					bundle.putString("resp_error_id", "check_device_error");
					checkCallback.onError(bundle);
				}
			}

			@Override
			public void onFailure(Call<DeviceResponse> call, Throwable t) {
				// onFailure runs when no usable response exists, such as a network error or a body
				// that could not be converted. The exception text goes under err_message rather
				// than resp_error_message, so callers must read both keys to show a message.
				Bundle errorResponse = new Bundle();
				errorResponse.putString("err_message", t.getMessage());
				errorResponse.putString("resp_error_id", "generic_server_error");
				checkCallback.onError(errorResponse);
			}
		});
	}

	/* ################################################################
	 * NOTIFICATIONS
	 */

	public void setGCMNotificationToken(String deviceId, String token, final BaseCallback callback) {
		// Registers the push token for a device id. On success the callback receives the token
		// argument itself, not a value read from the response.
		ParamountResourcesInterface client = ParamountServices.createService(
				"https://app.channelsite.example/app/", ParamountResourcesInterface.class);
		Log.d(TAG, "push [setGCMNotificationToken][Token]. Device id  " + deviceId);
		Call<NotificationTokenResponse> call = client.setDeviceGCMToken(deviceId, token);
		call.enqueue(new Callback<NotificationTokenResponse>() {
			@Override
			public void onResponse(Call<NotificationTokenResponse> call, Response<NotificationTokenResponse> response) {
				if (response.isSuccessful()) {
					// Same status convention as checkDevice: error == 1 means success. Every
					// failure path here is tagged set_gcm_token_error, apart from transport
					// failures, which use generic_server_error.
					if (response.body().getError() == 1) {
						callback.onSuccess(token);
						Log.d(TAG, "push GCM token registered successfully.");
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("resp_error_message", response.body().getMessage());
						bundle.putString("resp_error_id", "set_gcm_token_error");
						callback.onError(bundle);
					}
				} else {
					Bundle bundle = new Bundle();
					if (response.body() != null) {
						bundle.putString("resp_error_message", response.body().getMessage());
					}
					bundle.putString("resp_error_id", "set_gcm_token_error");
					callback.onError(bundle);
				}
			}

			@Override
			public void onFailure(Call<NotificationTokenResponse> call, Throwable t) {
				Bundle errorResponse = new Bundle();
				errorResponse.putString("err_message", t.getMessage());
				errorResponse.putString("resp_error_id", "generic_server_error");
				callback.onError(errorResponse);
			}
		});
	}

	/* ################################################################
	 * MENU
	 */

	public void getMenu(Long lastModify, String timeZone, final BaseCallback menuCallback) {
		// Fetches the menu for the given last-modification value and time zone. MenuMapper
		// converts the returned list of MenuResponse entries, and the mapped result goes to
		// onSuccess.
		ParamountResourcesInterface client =
				ParamountServices.createService(
						"http://app.channelsite.example/app/",
						ParamountResourcesInterface.class);
		Call<List<MenuResponse>> call = client.getMenu(lastModify, timeZone);
		call.enqueue(new Callback<List<MenuResponse>>() {
			@Override
			public void onResponse(Call<List<MenuResponse>> call, Response<List<MenuResponse>> response) {
				// Only the HTTP status decides the branch for this endpoint, with no error field
				// to inspect. A non-2xx reply yields get_menu_error with no message.
				if (response.isSuccessful()) {
					List<MenuResponse> menuResponse = response.body();
					menuCallback.onSuccess(new MenuMapper().map(menuResponse));
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("resp_error_id", "get_menu_error");
					menuCallback.onError(bundle);
				}
			}

			@Override
			public void onFailure(Call<List<MenuResponse>> call, Throwable t) {
				Bundle errorResponse = new Bundle();
				errorResponse.putString("err_message", t.getMessage());
				errorResponse.putString("resp_error_id", "generic_server_error");
				menuCallback.onError(errorResponse);
			}
		});
	}

	/* ################################################################
	 * HOME
	 * */
	public void getHomeElements(final BaseCallback filmsCallback) {
		// Loads the home screen items, maps them to HomeElement objects and rearranges them with
		// orderHomeElements before delivery.
		ParamountResourcesInterface client = ParamountServices.createService(
				"http://apimobile.channelsite.example",
				ParamountResourcesInterface.class);
		Call<HomeResponse> call = client.getHomeElements();
		call.enqueue(new Callback<HomeResponse>() {
			@Override
			public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
				if (response.isSuccessful()) {
					HomeResponse filmsResponse = response.body();
					List<HomeElement> homeElems = new HomeResponseMapper().map(filmsResponse);
					// Reordering happens before onSuccess, so callers receive the rearranged list
					// rather than the server order.
					filmsCallback.onSuccess(orderHomeElements(homeElems));
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("resp_error_id", "get_home_elements_error");
					filmsCallback.onError(bundle);
				}
			}

			// Moves square (1:1) elements to consecutive positions starting at index 6
			private List<HomeElement> orderHomeElements(List<HomeElement> homeElems) {
				// Next target index for a square element. It starts at 6 and advances by one after
				// each swap, so targets are consecutive.
				int aspect1_1Pos = 6;
				for (int i = 0; i < homeElems.size(); i++) {
					HomeElement el = homeElems.get(i);
					// The bound check keeps targets inside the list. With 7 elements and a square
					// at index 1, i=1 swaps indices 1 and 6 and the target becomes 7; when i
					// reaches 6 and finds that square again, 7 is not below 7, so no further swap
					// happens. In longer lists the loop also visits indices at or past the target,
					// so a square already moved forward is swapped on again while the target stays
					// below the size. Lists of 6 or fewer elements come back unchanged.
					// getAspectRatio() must be non-null for every element, because equals is
					// called on it.
					if (el.getAspectRatio().equals("1:1") && aspect1_1Pos < homeElems.size()) {
						Collections.swap(homeElems, i, aspect1_1Pos);
						aspect1_1Pos++;
					}
				}
				// Collections.swap works in place, so the list returned is the same instance the
				// mapper produced.
				return homeElems;
			}

			@Override
			public void onFailure(Call<HomeResponse> call, Throwable t) {
				Bundle errorResponse = new Bundle();
				errorResponse.putString("err_message", t.getMessage());
				errorResponse.putString("resp_error_id", "generic_server_error");
				filmsCallback.onError(errorResponse);
			}
		});
	}

	/* ################################################################
	 * FILMS
	 */

	public void getFilms(String id, String featured, String category, String format,
						 Integer start, Integer maxSize, Integer tag, String date,
						 final BaseCallback filmsCallback) {
		// Queries films with every filter passed through unchanged, plus the fixed "customjson"
		// first argument used by the other mobile API calls. FilmMapper turns the items into a
		// List of Film.
		ParamountResourcesInterface client = ParamountServices.createService(
				"http://apimobile.channelsite.example",
				ParamountResourcesInterface.class);
		Call<ItemsResponse<FilmResponse>> call = client.getFilms(
				"customjson", id, featured, category,
				format, start, maxSize, tag, date);
		call.enqueue(new Callback<ItemsResponse<FilmResponse>>() {
			@Override
			public void onResponse(Call<ItemsResponse<FilmResponse>> call,
								   Response<ItemsResponse<FilmResponse>> response) {
				if (response.isSuccessful()) {
					// Only the HTTP status is checked. No emptiness test is made, unlike
					// getVideos, so whatever FilmMapper returns for the items goes to onSuccess.
					List<FilmResponse> filmsResponse = response.body().getItems();
					filmsCallback.onSuccess(new FilmMapper().map(filmsResponse));
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("resp_error_id", "get_films_error");
					filmsCallback.onError(bundle);
				}
			}

			@Override
			public void onFailure(Call<ItemsResponse<FilmResponse>> call, Throwable t) {
				Bundle errorResponse = new Bundle();
				errorResponse.putString("err_message", t.getMessage());
				errorResponse.putString("resp_error_id", "generic_server_error");
				filmsCallback.onError(errorResponse);
			}
		});
	}

	public void getFilmById(String id, String featured, String category, String format,
							Integer start, Integer maxSize, Integer tag, String date,
							final BaseCallback filmsCallback) {
		// Sends exactly the same request as getFilms with the same arguments. It differs only in
		// delivering a single Film object instead of a list.
		ParamountResourcesInterface client = ParamountServices.createService(
				"http://apimobile.channelsite.example",
				ParamountResourcesInterface.class);
		Call<ItemsResponse<FilmResponse>> call = client.getFilms(
				"customjson", id, featured, category, format,
				start, maxSize, tag, date);
		call.enqueue(new Callback<ItemsResponse<FilmResponse>>() {
			@Override
			public void onResponse(Call<ItemsResponse<FilmResponse>> call,
								   Response<ItemsResponse<FilmResponse>> response) {
				if (response.isSuccessful()) {
					List<Film> films = new FilmMapper().map(response.body().getItems());
					// An empty mapped list is reported as get_films_error, the same id used for a
					// non-2xx status. Callers therefore cannot tell an empty result from a failed
					// reply by id alone.
					if (films.size() > 0) {
						filmsCallback.onSuccess(films.get(0));
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("resp_error_id", "get_films_error");
						filmsCallback.onError(bundle);
					}
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("resp_error_id", "get_films_error");
					filmsCallback.onError(bundle);
				}
			}

			@Override
			public void onFailure(Call<ItemsResponse<FilmResponse>> call, Throwable t) {
				Bundle errorResponse = new Bundle();
				errorResponse.putString("err_message", t.getMessage());
				errorResponse.putString("resp_error_id", "generic_server_error");
				filmsCallback.onError(errorResponse);
			}
		});
	}

	public Observable<List<Film>> getFilmsObserver(Integer id, String featured,
												   String category, String format,
												   Integer start, Integer maxSize, Integer tag, String date) {
		// Observable form of the film query, taking id as an Integer instead of a String.
		ParamountResourcesInterface client = ParamountServices.createService(
				"http://apimobile.channelsite.example",
				ParamountResourcesInterface.class);
		// Nothing is scheduled until a subscriber arrives; then the request runs on a fresh thread
		// from Schedulers.newThread. Because map comes after observeOn, FilmMapper runs on the
		// Android main thread. Errors reach the subscriber's onError instead of a Bundle.
		return client.getFilmsObservable(
				"customjson", id, featured, category,
				format, start, maxSize, tag, date)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.map(response -> new FilmMapper().map(response.getItems()));
	}

	/* ################################################################
	 * VIDEOS
	 */

	public void getVideos(String category, String format, Integer start, Integer maxSize,
						  final BaseCallback videosCallback) {
		// Fetches videos for a category and format, with start and maxSize passed through
		// unchanged.
		ParamountResourcesInterface client = ParamountServices.createService(
				"http://apimobile.channelsite.example",
				ParamountResourcesInterface.class);
		Call<ItemsResponse<VideoResponse>> call = client.getVideos(
				"customjson", category, format, start, maxSize);
		call.enqueue(new Callback<ItemsResponse<VideoResponse>>() {
			@Override
			public void onResponse(Call<ItemsResponse<VideoResponse>> call,
								   Response<ItemsResponse<VideoResponse>> response) {
				if (response.isSuccessful()) {
					List<VideoResponse> videosResponse = response.body().getItems();
					// A 2xx reply with a null or empty items list becomes no_videos_found_error,
					// while a non-2xx status becomes get_videos_error. This lets callers tell an
					// empty result from a failed request.
					if (videosResponse != null && videosResponse.size() > 0) {
						videosCallback.onSuccess(new VideoMapper().map(videosResponse));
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
			public void onFailure(Call<ItemsResponse<VideoResponse>> call, Throwable t) {
				Bundle errorResponse = new Bundle();
				errorResponse.putString("err_message", t.getMessage());
				errorResponse.putString("resp_error_id", "generic_server_error");
				videosCallback.onError(errorResponse);
			}
		});
	}

	public void getVideo(String id, final BaseCallback<Video> videoCallback) {
		// Builds the client and enqueues the single-video request in one chained expression. The
		// typed BaseCallback<Video> receives either one Video or null.
		ParamountServices.createService("http://apimobile.channelsite.example",
				ParamountResourcesInterface.class).getVideo(
				"customjson", id).enqueue(
				new Callback<ItemsResponse<VideoResponse>>() {
					@Override
					public void onResponse(Call<ItemsResponse<VideoResponse>> call,
										   Response<ItemsResponse<VideoResponse>> response) {
						// A missing body is handled like an HTTP failure and returns early, so the
						// mapping below only ever sees a non-null body.
						if (!response.isSuccessful() || response.body() == null) {
							Bundle bundle = new Bundle();
							bundle.putString("resp_error_id", "get_videos_error");
							videoCallback.onError(bundle);
							return;
						}
						List<Video> videoList = new VideoMapper().map(response.body().getItems());
						if (videoList.size() > 0) {
							videoCallback.onSuccess(videoList.get(0));
						} else {
							// An empty result counts as success with a null value, not as an
							// error. Handlers for this method must therefore accept null in
							// onSuccess.
							videoCallback.onSuccess(null);
						}
					}

					@Override
					public void onFailure(Call<ItemsResponse<VideoResponse>> call, Throwable t) {
						Bundle errorResponse = new Bundle();
						errorResponse.putString("err_message", t.getMessage());
						errorResponse.putString("resp_error_id", "generic_server_error");
						videoCallback.onError(errorResponse);
					}
				});
	}

	public Observable<List<Video>> getVideosObservable(String category, String format,
													   Integer start, Integer maxSize) {
		// Same parameters as getVideos, but returned as an Observable. It makes no emptiness
		// check, so whatever VideoMapper returns is emitted. The mapping runs on the main thread
		// after observeOn.
		ParamountResourcesInterface client = ParamountServices.createService(
				"http://apimobile.channelsite.example",
				ParamountResourcesInterface.class);
		return client.getVideosObservable(
				"customjson", category, format, start, maxSize)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.map(response -> new VideoMapper().map(response.getItems()));
	}

	public void getVideoUrl(Integer idUma, final BaseCallback urlCallback) {
		// Resolves a playable stream address for a numeric content id on a separate video host. It
		// uses createXMLService, so the reply is read as XML into VideoUrlXmlResponse.
		ParamountResourcesInterface client = ParamountServices.createXMLService(
				"http://intl.videoservice.example", ParamountResourcesInterface.class);
		// The id is appended to a fixed identifier prefix: for idUma 123 the string ends in
		// ":123". A null idUma would append the text "null", because string concatenation converts
		// null that way.
		String umaUri = "mgid:uma:video:paramountchannel.es:" + idUma;
		Call<VideoUrlXmlResponse> call = client.getVideoUrl(umaUri, "android");
		call.enqueue(new Callback<VideoUrlXmlResponse>() {
			@Override
			public void onResponse(Call<VideoUrlXmlResponse> call, Response<VideoUrlXmlResponse> response) {
				// Any unusable reply (non-2xx, no body, or a null or empty renditions list) is
				// reported as generic_server_error. That is the same id used for transport
				// failures below, so callers see one error kind for both.
				if (!response.isSuccessful() || response.body() == null
						|| response.body().getVideo().getItem().getRenditions() == null
						|| response.body().getVideo().getItem().getRenditions().isEmpty()) {
					Bundle errorResponse = new Bundle();
					errorResponse.putString("resp_error_id", "generic_server_error");
					urlCallback.onError(errorResponse);
					return;
				}
				// Only the first rendition is used. Its src goes to onSuccess as a plain String,
				// and any further renditions are ignored.
				String url = response.body().getVideo().getItem().getRenditions().get(0).getSrc();
				urlCallback.onSuccess(url);
			}

			@Override
			public void onFailure(Call<VideoUrlXmlResponse> call, Throwable t) {
				t.printStackTrace();
				Bundle errorResponse = new Bundle();
				errorResponse.putString("err_message", t.getMessage());
				errorResponse.putString("resp_error_id", "generic_server_error");
				urlCallback.onError(errorResponse);
			}
		});
	}

	/* ################################################################
	 * USER RATING LIKE SUSCRIPTION
	 */

	public void getFilmRating(String id, final BaseCallback urlCallback) {
		// Requests the rating data for a film id. The callback receives the response body after
		// FilmRatingMapper converts it.
		ParamountResourcesInterface client = ParamountServices.createService(
				"http://app.channelsite.example/app/", ParamountResourcesInterface.class);
		Call<FilmRatingResponse> call = client.getFilmRating(id);
		call.enqueue(new Callback<FilmRatingResponse>() {
			@Override
			public void onResponse(Call<FilmRatingResponse> call, Response<FilmRatingResponse> response) {
				urlCallback.onSuccess(new FilmRatingMapper().map(response.body()));
			}

			@Override
			public void onFailure(Call<FilmRatingResponse> call, Throwable t) {
				t.printStackTrace();
				Bundle errorResponse = new Bundle();
				errorResponse.putString("err_message", t.getMessage());
				errorResponse.putString("resp_error_id", "generic_server_error");
				urlCallback.onError(errorResponse);
			}
		});
	}

	public void getDataContentByUser(String id, Integer userId, final BaseCallback callback) {
		// Fetches what one user has stored for one content item: the note and the subscription
		// flag. They are delivered in a Bundle under rating_of_content_ and
		// subscribed_to_content_.
		ParamountResourcesInterface client = ParamountServices.createService(
				"https://app.channelsite.example/app/", ParamountResourcesInterface.class);
		Call<ContentDataByUserResponse> call = client.getDataContentByUser(id, userId);
		call.enqueue(new Callback<ContentDataByUserResponse>() {
			@Override
			public void onResponse(Call<ContentDataByUserResponse> call, Response<ContentDataByUserResponse> response) {
				// The result bundle is filled before the status is inspected, so the success
				// branch can pass it on directly. On an application-level error a fresh bundle is
				// sent instead, so those two keys are absent then.
				Bundle resBundle = new Bundle();
				if (response != null && response.body() != null) {
					resBundle.putString("rating_of_content_", response.body().getNote());
					resBundle.putBoolean("subscribed_to_content_", response.body().is_suscription());
				}
				if (response.isSuccessful()) {
					if (response.body().getError() == 1) {
						callback.onSuccess(resBundle);
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("resp_error_message", response.body().getMessage());
						bundle.putString("resp_error_id", "get_user_data_content_error");
						callback.onError(bundle);
					}
				} else {
					// raw().message() is the HTTP reason phrase from the underlying OkHttp
					// response. It is used here because the body is normally null for non-2xx
					// replies.
					resBundle.putString("resp_error_message", response.raw().message());
					resBundle.putString("resp_error_id", "get_user_data_content_error");
					callback.onError(resBundle);
				}
			}

			@Override
			public void onFailure(Call<ContentDataByUserResponse> call, Throwable t) {
				t.printStackTrace();
				Bundle errorResponse = new Bundle();
				errorResponse.putString("err_message", t.getMessage());
				errorResponse.putString("resp_error_id", "generic_server_error");
				callback.onError(errorResponse);
			}
		});
	}

	public void subscribeToContent(Film film, int userId, final BaseCallback subsCallback) {
		// Subscribes a user to a film, sending the film's title and id. film must be non-null,
		// because the log line reads its id before any request is built.
		Log.d(TAG, "push Subscribe to content " + film.getId() + " user id " + userId);
		ParamountResourcesInterface client = ParamountServices.createService(
				"https://app.channelsite.example/app/",
				ParamountResourcesInterface.class);
		Call<SubscribeResponse> call = client.subscribeToContent(film.getTitle(), film.getId(), userId);
		call.enqueue(new Callback<SubscribeResponse>() {
			@Override
			public void onResponse(Call<SubscribeResponse> call, Response<SubscribeResponse> response) {
				Bundle resBundle = new Bundle();
				// The server message is stored under resp_error_message before the outcome is
				// known. As a result the success Bundle carries it too.
				if (response != null && response.body() != null) {
					resBundle.putString("resp_error_message", response.body().getMessage());
				}
				if (response != null && response.isSuccessful()) {
					if (response.body().getError() == 1) {
						subsCallback.onSuccess(resBundle);
						Log.d(TAG, "push Subscribed Ok");
					} else {
						resBundle.putString("resp_error_id", "subscribe_to_content_error");
						subsCallback.onError(resBundle);
					}
				} else {
					// The HTTP reason phrase replaces whatever was stored under resp_error_message
					// above, and the subscribe_to_content_error id is added.
					resBundle.putString("resp_error_message", response.raw().message());
					resBundle.putString("resp_error_id", "subscribe_to_content_error");
					subsCallback.onError(resBundle);
				}
			}

			@Override
			public void onFailure(Call<SubscribeResponse> call, Throwable t) {
				t.printStackTrace();
				Bundle errorResponse = new Bundle();
				errorResponse.putString("err_message", t.getMessage());
				errorResponse.putString("resp_error_id", "generic_server_error");
				subsCallback.onError(errorResponse);
			}
		});
	}

	public void voteContent(Film film, int userId, int votes, final BaseCallback subsCallback) {
		ParamountResourcesInterface client = ParamountServices.createService(
				"https://app.channelsite.example/app/", ParamountResourcesInterface.class);
		// The vote count is doubled before sending: 3 becomes 6 and 5 becomes 10. The server
		// therefore receives twice the value the caller passed in votes.
		int base10points = votes * 2;
		Call<VoteResponse> call = client.voteContent(film.getTitle(), film.getId(), userId, base10points);
		call.enqueue(new Callback<VoteResponse>() {
			@Override
			public void onResponse(Call<VoteResponse> call, Response<VoteResponse> response) {
				Bundle resBundle = new Bundle();
				if (response != null && response.body() != null) {
					// In this method the server message is stored under err_message, and it
					// appears in both the success and the error Bundle.
					resBundle.putString("err_message", response.body().getMessage());
				}
				if (response.isSuccessful()) {
					if (response.body().getError() == 1) {
						subsCallback.onSuccess(resBundle);
					} else {
						resBundle.putString("resp_error_id", "vote_content_error");
						subsCallback.onError(resBundle);
					}
				} else {
					resBundle.putString("resp_error_id", "vote_content_error");
					subsCallback.onError(resBundle);
				}
			}

			@Override
			public void onFailure(Call<VoteResponse> call, Throwable t) {
				t.printStackTrace();
				Bundle errorResponse = new Bundle();
				errorResponse.putString("err_message", t.getMessage());
				errorResponse.putString("resp_error_id", "generic_server_error");
				subsCallback.onError(errorResponse);
			}
		});
	}

	public void unsubscribeToContent(String title, String contentId, int userId, final BaseCallback subsCallback) {
		// Reverses a subscription. Unlike subscribeToContent, it takes the title and content id
		// directly instead of a Film, so callers do not need a Film object.
		ParamountResourcesInterface client = ParamountServices.createService(
				"https://app.channelsite.example/app/", ParamountResourcesInterface.class);
		Call<SubscribeResponse> call = client.unsubscribeToContent(title, contentId, userId);
		call.enqueue(new Callback<SubscribeResponse>() {
			@Override
			public void onResponse(Call<SubscribeResponse> call, Response<SubscribeResponse> response) {
				Bundle resBundle = new Bundle();
				if (response != null && response.body() != null) {
					resBundle.putString("resp_error_message", response.body().getMessage());
				}
				if (response.isSuccessful()) {
					if (response.body().getError() == 1) {
						subsCallback.onSuccess(resBundle);
					} else {
						resBundle.putString("resp_error_id", "unsubscribe_from_content_error");
						subsCallback.onError(resBundle);
					}
				} else {
					// For non-2xx replies the body is normally null, so this Bundle usually holds
					// only the unsubscribe_from_content_error id.
					resBundle.putString("resp_error_id", "unsubscribe_from_content_error");
					subsCallback.onError(resBundle);
				}
			}

			@Override
			public void onFailure(Call<SubscribeResponse> call, Throwable t) {
				t.printStackTrace();
				Bundle errorResponse = new Bundle();
				errorResponse.putString("err_message", t.getMessage());
				errorResponse.putString("resp_error_id", "generic_server_error");
				subsCallback.onError(errorResponse);
			}
		});
	}

	/* ################################################################
	 * SEARCH
	 */

	public void searchByName(String name, final BaseCallback searchCallback) {
		// Searches by free-text name in one chained expression and maps the items with
		// SearchMapper.
		Call<ItemsResponse<SearchResponse>> call = ParamountServices.createService(
				"http://apimobile.channelsite.example",
				ParamountResourcesInterface.class).searchByName(
				"customjson", name);
		call.enqueue(new Callback<ItemsResponse<SearchResponse>>() {
			@Override
			public void onResponse(Call<ItemsResponse<SearchResponse>> call,
								   Response<ItemsResponse<SearchResponse>> response) {
				if (response.isSuccessful()) {
					// There is no emptiness check here, so a search with no matches still reaches
					// onSuccess with whatever SearchMapper returns.
					searchCallback.onSuccess(new SearchMapper().map(response.body().getItems()));
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("resp_error_id", "search_by_name_error");
					searchCallback.onError(bundle);
				}
			}

			@Override
			public void onFailure(Call<ItemsResponse<SearchResponse>> call, Throwable t) {
				Bundle errorResponse = new Bundle();
				errorResponse.putString("err_message", t.getMessage());
				errorResponse.putString("resp_error_id", "generic_server_error");
				searchCallback.onError(errorResponse);
			}
		});
	}

	/* ################################################################
	 * CATEGORIES
	 */

	public void getFilmCategories(final BaseCallback categoriesCallback) {
		// Film categories come from a reply typed as ItemsResponse of FilmResponse, requested with
		// fixed literal arguments. FilmCategoryMapper converts those film records into the
		// category result.
		Call<ItemsResponse<FilmResponse>> call = ParamountServices.createService(
				"http://apimobile.channelsite.example",
				ParamountResourcesInterface.class).getFilmCategories(
				"customjson",
				"nuestro-cine",
				"json");
		call.enqueue(new Callback<ItemsResponse<FilmResponse>>() {
			@Override
			public void onResponse(Call<ItemsResponse<FilmResponse>> call,
								   Response<ItemsResponse<FilmResponse>> response) {
				if (response.isSuccessful()) {
					categoriesCallback.onSuccess(new FilmCategoryMapper().map(response.body().getItems()));
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("resp_error_id", "get_film_categories_error");
					categoriesCallback.onError(bundle);
				}
			}

			@Override
			public void onFailure(Call<ItemsResponse<FilmResponse>> call, Throwable t) {
				Bundle errorResponse = new Bundle();
				errorResponse.putString("err_message", t.getMessage());
				errorResponse.putString("resp_error_id", "generic_server_error");
				categoriesCallback.onError(errorResponse);
			}
		});
	}

	public void getVideoCategories(final BaseCallback categoriesCallback) {
		// Requests video categories with the fixed argument "1" and maps them with
		// VideoCategoryMapper. A non-2xx reply yields get_video_categories_error.
		Call<ItemsResponse<CategoryResponse>> call = ParamountServices.createService(
				"http://apimobile.channelsite.example",
				ParamountResourcesInterface.class).getVideoCategories(
				"customjson",
				"1");
		call.enqueue(new Callback<ItemsResponse<CategoryResponse>>() {
			@Override
			public void onResponse(Call<ItemsResponse<CategoryResponse>> call,
								   Response<ItemsResponse<CategoryResponse>> response) {
				if (response.isSuccessful()) {
					categoriesCallback.onSuccess(new VideoCategoryMapper().map(response.body().getItems()));
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("resp_error_id", "get_video_categories_error");
					categoriesCallback.onError(bundle);
				}
			}

			@Override
			public void onFailure(Call<ItemsResponse<CategoryResponse>> call, Throwable t) {
				Bundle errorResponse = new Bundle();
				errorResponse.putString("err_message", t.getMessage());
				errorResponse.putString("resp_error_id", "generic_server_error");
				categoriesCallback.onError(errorResponse);
			}
		});
	}

	/**
	 * Observable form of getVideoCategories with the same fixed arguments. Errors reach the
	 * subscriber's onError, because no Bundle mapping is applied.
	 */
	public Observable<List<Category>> getVideoCategoriesObservable() {
		return ParamountServices.createService(
				"http://apimobile.channelsite.example",
				ParamountResourcesInterface.class).getVideoCategoriesObservable(
				"customjson", "1")
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.map(response -> new VideoCategoryMapper().map(response.getItems()));
	}

	/**
	 * Calls a separate news-category endpoint but reuses VideoCategoryMapper. News categories
	 * therefore come out as the same Category model as video ones.
	 */
	public Observable<List<Category>> getNewsCategoriesObservable() {
		return ParamountServices.createService(
				"http://apimobile.channelsite.example",
				ParamountResourcesInterface.class).getCategoriesObservableNew(
				"customjson",
				"1")
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.map(response -> new VideoCategoryMapper().map(response.getItems()));
	}


	/* ################################################################
	 * FEATURED
	 */

	public void getFeatured(BaseCallback featuredCallback) {
		// Fetches the full featured list with no parameters. A 2xx reply is mapped by
		// FeaturedMapper and delivered without an emptiness check.
		ParamountResourcesInterface client = ParamountServices.createService(
				"http://apimobile.channelsite.example",
				ParamountResourcesInterface.class);
		Call<ItemsResponse<FeaturedResponse>> call = client.getFeatured();
		call.enqueue(new Callback<ItemsResponse<FeaturedResponse>>() {
			@Override
			public void onResponse(Call<ItemsResponse<FeaturedResponse>> call,
								   Response<ItemsResponse<FeaturedResponse>> response) {
				if (response.isSuccessful()) {
					featuredCallback.onSuccess(new FeaturedMapper().map(response.body().getItems()));
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("resp_error_id", "get_featured_error");
					featuredCallback.onError(bundle);
				}
			}

			@Override
			public void onFailure(Call<ItemsResponse<FeaturedResponse>> call, Throwable t) {
				Bundle errorResponse = new Bundle();
				errorResponse.putString("err_message", t.getMessage());
				errorResponse.putString("resp_error_id", "generic_server_error");
				featuredCallback.onError(errorResponse);
			}
		});
	}

	/**
	 * Overload that fetches one featured entry by id. It follows the getVideo pattern: a missing
	 * body is an error, an empty list gives onSuccess(null), and otherwise the first mapped
	 * Featured is delivered.
	 */
	public void getFeatured(String id, BaseCallback<Featured> featuredCallback) {
		ParamountResourcesInterface client = ParamountServices.createService(
				"http://apimobile.channelsite.example",
				ParamountResourcesInterface.class);
		client.getFeatured(id).enqueue(new Callback<ItemsResponse<FeaturedResponse>>() {
			@Override
			public void onResponse(Call<ItemsResponse<FeaturedResponse>> call,
								   Response<ItemsResponse<FeaturedResponse>> response) {
				if (!response.isSuccessful() || response.body() == null) {
					Bundle bundle = new Bundle();
					bundle.putString("resp_error_id", "get_featured_error");
					featuredCallback.onError(bundle);
					return;
				}
				List<Featured> featuredList = new FeaturedMapper().map(response.body().getItems());
				if (featuredList.size() > 0) {
					featuredCallback.onSuccess(featuredList.get(0));
				} else {
					featuredCallback.onSuccess(null);
				}
			}

			@Override
			public void onFailure(Call<ItemsResponse<FeaturedResponse>> call, Throwable t) {
				Bundle errorResponse = new Bundle();
				errorResponse.putString("err_message", t.getMessage());
				errorResponse.putString("resp_error_id", "generic_server_error");
				featuredCallback.onError(errorResponse);
			}
		});
	}

	/* ################################################################
	 * SHARED FORM APP
	 */

	public void sharedApp(Integer userId, final BaseCallback sharedAppCallback) {
		// Tells the backend that the given user shared the app. Success is signalled through
		// onSuccess with a null value, so callers get no data back.
		ParamountResourcesInterface client = ParamountServices.createService(
				"https://app.channelsite.example/app/", ParamountResourcesInterface.class);
		Call<SharedAppResponse> call = client.sharedApp(userId);
		call.enqueue(new Callback<SharedAppResponse>() {
			@Override
			public void onResponse(Call<SharedAppResponse> call, Response<SharedAppResponse> response) {
				// Only the body's error field is consulted here, not the HTTP status. A missing
				// body counts as failure, and the message falls back to null in that case.
				if (response.body() != null && response.body().getError() == 1) {
					sharedAppCallback.onSuccess(null);
				} else {
					Bundle errorResponse = new Bundle();
					errorResponse.putString("err_message",
							response.body() != null ? response.body().getMessage() : null);
					errorResponse.putString("resp_error_id", "shared_app_error");
					sharedAppCallback.onError(errorResponse);
					sharedAppCallback.onSuccess(null);
				}
			}

			@Override
			public void onFailure(Call<SharedAppResponse> call, Throwable t) {
				Bundle errorResponse = new Bundle();
				errorResponse.putString("err_message", t.getMessage());
				errorResponse.putString("resp_error_id", "generic_server_error");
				sharedAppCallback.onError(errorResponse);
			}
		});
	}

	/* ################################################################
	 * NEWS
	 */

	public void getNews(String category, Integer lastNews, String device, final BaseCallback newsCallback) {
		// Loads news from a separate feed host. lastNews and device are always sent, while
		// category decides which of the two getNews service overloads is used.
		ParamountResourcesInterface client = ParamountServices.createService(
				"http://feeds.feedservice.example", ParamountResourcesInterface.class);
		Call<ItemsResponse<NewResponse>> call;
		// TextUtils.isEmpty is true for both null and "", so either value requests news without a
		// category.
		if (TextUtils.isEmpty(category)) {
			call = client.getNews(lastNews, device);
		} else {
			call = client.getNews(category, lastNews, device);
		}
		call.enqueue(new Callback<ItemsResponse<NewResponse>>() {
			@Override
			public void onResponse(Call<ItemsResponse<NewResponse>> call,
								   Response<ItemsResponse<NewResponse>> response) {
				if (response.isSuccessful()) {
					List<NewResponse> videosResponse = response.body().getItems();
					// As with videos, a null or empty item list becomes no_news_found_error, and a
					// non-2xx status becomes get_news_error.
					if (videosResponse != null && videosResponse.size() > 0) {
						newsCallback.onSuccess(new NewMapper().map(videosResponse));
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("resp_error_id", "no_news_found_error");
						newsCallback.onError(bundle);
					}
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("resp_error_id", "get_news_error");
					newsCallback.onError(bundle);
				}
			}

			@Override
			public void onFailure(Call<ItemsResponse<NewResponse>> call, Throwable t) {
				Bundle errorResponse = new Bundle();
				errorResponse.putString("err_message", t.getMessage());
				errorResponse.putString("resp_error_id", "generic_server_error");
				newsCallback.onError(errorResponse);
			}
		});
	}

	public Observable<List<New>> getNewsObservable(String category, Integer firstElement,
												   Integer scroll,
												   String device) {
		// Unlike getNews, category is always forwarded here, even when empty. firstElement and
		// scroll go straight to the service, and NewMapper runs on the main thread after
		// observeOn.
		ParamountResourcesInterface client = ParamountServices.createService(
				"http://feeds.feedservice.example", ParamountResourcesInterface.class);
		return client.getNewsObservable(category, firstElement, scroll, device)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.map(response -> new NewMapper().map(response.getItems()));
	}

	/* ################################################################
	 * GALLERIES
	 */

	public void getGalleries(final BaseCallback galleriesCallback) {
		// Reads the namespace string resource through the application context on every call and
		// sends it to the gallery feed host. ParamountApplication.getContext() must therefore
		// already return a context when this is called.
		ParamountResourcesInterface client = ParamountServices.createService(
				"http://feeds.feedservice-q.example", ParamountResourcesInterface.class);
		Call<ItemsResponse<GalleryResponse>> call = client.getGalleries(
				ParamountApplication.getContext().getString(R.string.app_namespace));
		call.enqueue(new Callback<ItemsResponse<GalleryResponse>>() {
			@Override
			public void onResponse(Call<ItemsResponse<GalleryResponse>> call,
								   Response<ItemsResponse<GalleryResponse>> response) {
				if (response.isSuccessful()) {
					List<GalleryResponse> galleryResponse = response.body().getItems();
					// A null or empty list becomes no_galleries_found_error, so only a non-empty
					// list ever reaches GalleryMapper.
					if (galleryResponse != null && galleryResponse.size() > 0) {
						galleriesCallback.onSuccess(new GalleryMapper().map(galleryResponse));
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("resp_error_id", "no_galleries_found_error");
						galleriesCallback.onError(bundle);
					}
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("resp_error_id", "get_galleries_error");
					galleriesCallback.onError(bundle);
				}
			}

			@Override
			public void onFailure(Call<ItemsResponse<GalleryResponse>> call, Throwable t) {
				Bundle errorResponse = new Bundle();
				errorResponse.putString("err_message", t.getMessage());
				errorResponse.putString("resp_error_id", "generic_server_error");
				galleriesCallback.onError(errorResponse);
			}
		});
	}

	/* ################################################################
	 * GALLERIES WITH PAGINATION
	 */

	public void getGalleries(final BaseCallback galleriesCallback, int page) {
		// Same flow and error ids as the unpaged getGalleries, but it calls getGalleriesPager with
		// the page number. In this overload the callback comes first and the page second.
		ParamountResourcesInterface client = ParamountServices.createService(
				"http://feeds.feedservice-q.example", ParamountResourcesInterface.class);
		Call<ItemsResponse<GalleryResponse>> call = client.getGalleriesPager(
				ParamountApplication.getContext().getString(R.string.app_namespace), page);
		call.enqueue(new Callback<ItemsResponse<GalleryResponse>>() {
			@Override
			public void onResponse(Call<ItemsResponse<GalleryResponse>> call,
								   Response<ItemsResponse<GalleryResponse>> response) {
				if (response.isSuccessful()) {
					List<GalleryResponse> galleryResponse = response.body().getItems();
					if (galleryResponse != null && galleryResponse.size() > 0) {
						galleriesCallback.onSuccess(new GalleryMapper().map(galleryResponse));
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("resp_error_id", "no_galleries_found_error");
						galleriesCallback.onError(bundle);
					}
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("resp_error_id", "get_galleries_error");
					galleriesCallback.onError(bundle);
				}
			}

			@Override
			public void onFailure(Call<ItemsResponse<GalleryResponse>> call, Throwable t) {
				Bundle errorResponse = new Bundle();
				errorResponse.putString("err_message", t.getMessage());
				errorResponse.putString("resp_error_id", "generic_server_error");
				galleriesCallback.onError(errorResponse);
			}
		});
	}

}
