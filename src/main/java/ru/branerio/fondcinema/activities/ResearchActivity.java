/*
 * Shows a paged list of research documents and downloads the file of the one the user taps. The
 * first page comes from a direct OkHttp POST whose callback replaces the adapter's items, and
 * later pages come from the OurServerAPI Observable and are appended as the user scrolls near the
 * end. The isDataLoaded flag gates paging: showLoading clears it, while hideLoading and the
 * first-page callback set it. The scroll listener clears it and raises mSelectedPage before
 * calling loadData, and mTotalItems tells it when to stop. A tap stores the item in
 * mSelectedResearch, then checks storage permissions and the network before handing the file URL
 * to DownloadManager; a later grant resumes through onRequestPermissionsResult with request code
 * 1.
 */
package ru.branerio.fondcinema.activities;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.transition.Fade;
import android.support.transition.TransitionManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.adapter.rxjava.Result;

import ru.branerio.fondcinema.App;
import ru.branerio.fondcinema.R;
import ru.branerio.fondcinema.adapters.ResearchAdapter;
import ru.branerio.fondcinema.base.BaseActivity;
import ru.branerio.fondcinema.network.api.OurServerAPI;
import ru.branerio.fondcinema.network.modules.Research;
import ru.branerio.fondcinema.network.qualifiers.OurServerAPIClient;
import ru.branerio.fondcinema.utils.Utils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Список разработок и публикаций
 */

public class ResearchActivity extends BaseActivity implements ResearchAdapter.Listener
{

	RecyclerView mRecyclerView;
	ResearchAdapter mResearchAdapter;

	@Inject
	OurServerAPI mOurServerAPI;

	@Inject
	@OurServerAPIClient
	OkHttpClient mHttpClient;

	private ViewGroup mLoadingContainer;
	private LinearLayoutManager mLinearLayoutManager;
	/**
	 * True while no page is loading, so the scroll listener may ask for the next one; loadData
	 * returns at once while it is true.
	 */
	private boolean isDataLoaded = false;
	private Subscription mLoadDataSubscription;
	private Call mResearchDocumentsCall;

	/**
	 * One-based page number sent as the page query. The scroll listener raises it before loadData,
	 * and a failed page lowers it back.
	 */
	private int mSelectedPage;
	int mTotalPages;
	/**
	 * Total item count from the response header; paging stops once the adapter holds this many. A
	 * missing or zero header is turned into 1.
	 */
	int mTotalItems;

	private Research mSelectedResearch;

	/**
	 * Header names read from both the OkHttp and the Retrofit responses.
	 */
	public static final String TOTAL_ITEMS_FROM_RESPONSE = "x-pagination-total-count";
	public static final String TOTAL_PAGE_FROM_RESPONSE = "x-pagination-page-count";
	/**
	 * Page size passed to getResearchDocuments; the first-page URL carries the same 10 as a
	 * literal.
	 */
	public static final int PER_PAGE=10;



	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_research);
		// Must run before onResume, which uses mHttpClient or mOurServerAPI.
		App.getHolder().inject(ResearchActivity.this);
		mLinearLayoutManager = new LinearLayoutManager(this);
		mResearchAdapter = new ResearchAdapter(this);
		mSelectedPage = 1;
		// initViews binds the layout manager and adapter created above to the RecyclerView, so
		// these lines must come first.
		initViews();
		initBackToolbar();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// onPause cancels whatever request is in flight: an empty list loads the first page through
		// OkHttp, otherwise loadData reloads a further page that was cut off (it returns at once
		// when the last page had finished loading).
		if (mResearchAdapter.getItemCount() == 0)
			loadDataCrutch();
		else
			loadData();
	}

	@Override

	public void onDestroy()
	{
		super.onDestroy();
		// Removing the listener stops scrolling from starting any further loadData on a destroyed
		// activity.
		mRecyclerView.removeOnScrollListener(mOnScrollListener);
		mRecyclerView = null;
		mResearchAdapter = null;
		mLoadingContainer = null;
	}

	/**
	 * Fetches the page in mSelectedPage and replaces the list with it. On failure or a non-2xx
	 * status nothing changes and isDataLoaded keeps its value, so while the list is empty the next
	 * onResume tries again.
	 */
	private void loadDataCrutch()
	{
		String lang = Utils.getLang();
		MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
		RequestBody postBody = RequestBody.create(mediaType, "lang=" + lang);
		Request request = new Request.Builder()
				.url("http://api.example/api/v1/research-documents/?per-page=10&page=" + mSelectedPage)
				.post(postBody)
				.addHeader("Content-Type", "application/x-www-form-urlencoded")
				.addHeader("Cache-Control", "no-cache")
				.addHeader("Postman-Token", "21b91be7-5b63-a412-7656-d2367c0df665")
				.build();
		// Kept so checkAndUnsubscribe can cancel it from onPause or loadData.
		mResearchDocumentsCall = mHttpClient.newCall(request);
		mResearchDocumentsCall.enqueue(new Callback()
		{
			@Override
			public void onFailure(Call call, IOException e)
			{
				System.out.println();
			}

			@Override
			public void onResponse(Call call, okhttp3.Response response) throws IOException
			{
				if (!response.isSuccessful())
					return;

				if (response.code() == 200 && response.body() != null)
				{
					if (response.headers() != null)
					{
						String totalPages = response.headers().get(TOTAL_PAGE_FROM_RESPONSE);
						// The isDigitsOnly check keeps parseInt from text such as "abc"; a missing
						// header leaves the previous total in place.
						if (!TextUtils.isEmpty(totalPages) && TextUtils.isDigitsOnly(totalPages))
						{
							mTotalPages = Integer.parseInt(totalPages);
						}
						String totalItems = response.headers().get(TOTAL_ITEMS_FROM_RESPONSE);
						if (!TextUtils.isEmpty(totalItems) && TextUtils.isDigitsOnly(totalItems))
						{
							mTotalItems = Integer.parseInt(totalItems);
						}
					}
					// With no count header, mTotalItems becomes 1. A first page of 10 items then
					// fails 10 < 1 in the scroll listener, so no further page is asked for.
					if (mTotalPages == 0)
						mTotalPages = 1;
					if (mTotalItems == 0)
						mTotalItems = 1;

					Gson gson = new Gson();
					ResponseBody body = response.body();
					// string() reads the whole body once. Gson gives null for an empty body, which
					// the check below skips.
					List<Research> allReports = gson.fromJson(body.string(), new TypeToken<List<Research>>()
					{
					}.getType());
					if (allReports != null)
					{
						// onResponse runs on an OkHttp worker thread, so the adapter is touched
						// only on the UI thread, and not once onDestroy has dropped it. setItems
						// replaces the list, whereas loadData appends with addItems; the flag then
						// lets the scroll listener ask for the next page.
						runOnUiThread(() -> {
							if (mResearchAdapter == null)
								return;
							mResearchAdapter.setItems(allReports);
							isDataLoaded = true;
						});
					}
				}
			}
		});
	}

	/**
	 * Loads mSelectedPage through Retrofit and appends it. The scroll listener clears isDataLoaded
	 * first, otherwise this would return at once.
	 */
	private void loadData()
	{
		if (isDataLoaded)
			return;

		// Cancelling first keeps at most one request in flight, so two pages can't be appended out
		// of order.
		checkAndUnsubscribe();

		String lang = Utils.getLang();

		// The boundary in the media type must match the delimiter lines of the body, which add two
		// leading dashes, or the server can't split the part holding lang.
		MediaType mediaType = MediaType.parse("multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW");
		String postBody = String.format("------WebKitFormBoundary7MA4YWxkTrZu0gW\r\n" +
				"Content-Disposition: form-data; name=\"lang\"\r\n\r\n" +
				"%s\r\n" +
				"------WebKitFormBoundary7MA4YWxkTrZu0gW--", lang);

		RequestBody langPostBody = RequestBody.create(mediaType, postBody);
		// A Result carries HTTP errors and network failures as values, so they reach doOnNext
		// rather than the error handler.
		Observable<Result<List<Research>>> researchDocuments = mOurServerAPI.getResearchDocuments(PER_PAGE, mSelectedPage, langPostBody);
		// hideLoading runs on success and on error alike, so isDataLoaded becomes true either way.
		mLoadDataSubscription = researchDocuments.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(this::showLoading)
				.doOnTerminate(this::hideLoading)
				.filter(listResult -> listResult != null)
				.doOnNext(listResult -> {
					// hideLoading lets the scroll listener page on, so a page that failed is
					// taken back and asked for again by the next scroll.
					if (listResult.isError() || !listResult.response().isSuccessful())
						mSelectedPage--;

					// A network failure has no response, so the totals keep their previous values.
					if (listResult.response() != null)
					{
						String totalPages = listResult.response().headers().get(TOTAL_PAGE_FROM_RESPONSE);
						if (!TextUtils.isEmpty(totalPages) && TextUtils.isDigitsOnly(totalPages))
						{
							mTotalPages = Integer.parseInt(totalPages);
						}

						String totalItems = listResult.response().headers().get(TOTAL_ITEMS_FROM_RESPONSE);
						if (!TextUtils.isEmpty(totalItems) && TextUtils.isDigitsOnly(totalItems))
						{
							mTotalItems = Integer.parseInt(totalItems);
						}
					}
					if (mTotalPages == 0)
						mTotalPages = 1;
					if (mTotalItems == 0)
						mTotalItems = 1;

				})
				.map(Result::response)
				.filter(response -> response != null)
				.map(Response::body)
				.subscribe(reports -> mResearchAdapter.addItems(reports),
						Throwable::printStackTrace);
	}

	/**
	 * Stops both request paths. isExecuted is true once the call has been enqueued, so a call that
	 * was built but never enqueued is not cancelled.
	 */
	private void checkAndUnsubscribe()
	{
		if ((mLoadDataSubscription != null) && (!mLoadDataSubscription.isUnsubscribed()))
			mLoadDataSubscription.unsubscribe();
		if ((mResearchDocumentsCall != null)&&(mResearchDocumentsCall.isExecuted()))
			mResearchDocumentsCall.cancel();

	}

	/**
	 * Request code 1 matches the one used in downloadFile. Only the first result,
	 * WRITE_EXTERNAL_STORAGE, is checked. The item comes from mSelectedResearch, because the
	 * callback does not carry it.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		switch (requestCode)
		{
			case 1:
			{
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					// permission was granted
					Log.d("FK", "permission was granted");

					// у нас все получилось, продолжаем загрузку файла
					ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					// getActiveNetworkInfo returns null when there is no network, hence the null
					// check.
					NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
					if ((activeNetwork != null) && (activeNetwork.isConnected()))
					{
						download(mSelectedResearch);
					} else
					{
						Toast.makeText(ResearchActivity.this,
								R.string.no_internet,
								Toast.LENGTH_LONG).show();
					}
				} else
				{
					// permission denied
					Log.d("FK", "permission denied, boo");
				}
				break;
			}
		}
	}

	/**
	 * Downloads at once only when both storage permissions are held. Otherwise it asks for both,
	 * with a toast first if a rationale is due, and the download then continues in
	 * onRequestPermissionsResult.
	 */
	private void downloadFile()
	{
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
				PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this,
						Manifest.permission.READ_EXTERNAL_STORAGE) ==
						PackageManager.PERMISSION_GRANTED)
		{
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			if ((activeNetwork != null) && (activeNetwork.isConnected()))
			{
				download(mSelectedResearch);
			} else
			{
				Toast.makeText(ResearchActivity.this,
						R.string.no_internet,
						Toast.LENGTH_LONG).show();
			}
		} else
		{

			// у нас еще нет разрешения, дебажим
			Log.d("FK", "no permissions yet");

			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)
					|| ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.READ_EXTERNAL_STORAGE))
			{

				Log.d("FK", "explanation");
				// Show an explanation to the user, then request the permission.
				Toast.makeText(this, R.string.explanation_order, Toast.LENGTH_LONG).show();

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				{
					ActivityCompat.requestPermissions(this,
							new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
							1);
				}
				Log.d("FK", "requestPermissions");
			} else
			{

				// Здесь мы запрашиваем разрешения
				Log.d("FK", "requestPermissions");

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				{
					ActivityCompat.requestPermissions(this,
							new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
							1);
				}
			}
		}
	}

	/**
	 * Picks the file URL for the current language. Any language other than "en" or "ru" leaves url
	 * null, which ends in the no_valid_url toast. The title is also used as the file name in the
	 * public Downloads folder.
	 */
	private void download(Research research)
	{
		String url = null;
		if (Utils.getLang().equals("en"))
			url = research.getFileEnUrl();
		if (Utils.getLang().equals("ru"))
			url = research.getFileRuUrl();
		if (!TextUtils.isEmpty(url))
		{
			Log.d("FK", "url: " + url);
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

			request.setDescription(research.getSubTitle());
			request.setTitle(research.getTitle());

			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, research.getTitle());

			// get download service and enqueue file
			DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
			// getSystemService can return null, which is reported with a toast instead of a crash.
			if (manager != null)
			{
				manager.enqueue(request);
				Toast.makeText(ResearchActivity.this, R.string.begin_download, Toast.LENGTH_LONG).show();
			} else
			{
				Toast.makeText(ResearchActivity.this, R.string.error_download, Toast.LENGTH_LONG).show();
			}
		} else
		{
			Toast.makeText(ResearchActivity.this, R.string.no_valid_url, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Cancels pending work so no callback lands after pause; onResume loads again.
		checkAndUnsubscribe();
	}

	private void showLoading()
	{
		isDataLoaded = false;
		TransitionManager.beginDelayedTransition(mLoadingContainer, new Fade(Fade.IN));
		mLoadingContainer.setVisibility(View.VISIBLE);
	}

	private void hideLoading()
	{
		isDataLoaded = true;
		TransitionManager.beginDelayedTransition(mLoadingContainer, new Fade(Fade.OUT));
		mLoadingContainer.setVisibility(View.GONE);
	}

	private void initViews()
	{
		mRecyclerView = (RecyclerView) findViewById(R.id.rv_research);
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
		mRecyclerView.setAdapter(mResearchAdapter);
		mRecyclerView.addOnScrollListener(mOnScrollListener);
		mLoadingContainer = (ViewGroup) findViewById(R.id.progressBar);
	}

	/**
	 * Pages when the last item is in view. For example, with 5 rows visible, the first visible at
	 * position 6, 10 items held and mTotalItems 25, 5 + 6 >= 10 is true, so page 2 is requested.
	 */
	private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener()
	{

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy)
		{
			int visibleItems = mLinearLayoutManager.getChildCount();
			int totalItems = mLinearLayoutManager.getItemCount();
			int pastVisible = mLinearLayoutManager.findFirstVisibleItemPosition();

			if ((isDataLoaded) && (totalItems < mTotalItems) && (visibleItems + pastVisible >= totalItems))
			{
				isDataLoaded = false;

				// Raised before loadData so the request asks for the new page; a failed page
				// lowers it back in loadData.
				mSelectedPage = mSelectedPage + 1;

				loadData();
			}
		}
	};

	/**
	 * The item is stored before downloadFile because a permission request finishes later in
	 * onRequestPermissionsResult, which reads mSelectedResearch.
	 */
	@Override
	public void onItemClick(Research research)
	{
		// проверяем есть ли разрешение на скачивание файлов
		mSelectedResearch = research;
		downloadFile();
	}


}
