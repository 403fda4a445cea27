/*
 * List adapter for a results screen that mixes ready Views with RecommendationCard entries. Ready
 * Views are returned as they are. App cards (view type 0) show an icon, rating and text with an
 * install button, and other cards (type 1) show a cover image. The install button either downloads
 * and installs an APK, posting progress from background callbacks through the main-thread handler,
 * or opens a URL in the browser. As a scroll listener the adapter forwards events, passes a
 * scrolling flag to image loads and refreshes the list when it goes idle.
 */
package com.zalrazo.root.result;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalrazo.root.R;
import com.zalrazo.root.task.AdStatsLogger;
import com.zalrazo.root.task.ApkDownloader;
import com.zalrazo.root.task.ApkInstaller;
import com.zalrazo.root.util.AdTracker;
import com.zalrazo.root.util.BrowserLauncher;
import com.zalrazo.root.util.DownloadCallbacks;
import com.zalrazo.root.model.RecommendationCard;
import com.zalrazo.root.view.AutoLoadImageView;
import com.zalrazo.root.view.iml.SubmitProcessButton;

import java.util.Collections;
import java.util.List;

import b.c.b_2;

public class ResultAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	private LayoutInflater inflater;
	private List<Object> items;
	private AbsListView.OnScrollListener externalScrollListener;
	private boolean scrolling;

	Context appContext;
    Handler handler = new Handler();

    private static final String TAG = ResultAdapter.class.getSimpleName();
	
	public ResultAdapter(List<Object> items, Context context) {
		// Wrapped so that single calls such as size and get are synchronized; the caller's list is
		// still the backing storage.
		this.items = Collections.synchronizedList(items);
		this.appContext = context.getApplicationContext();
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Cards whose ad type is "app" use the install layout (0), other cards the cover layout
		// (1), and non-card items such as Views report 0.
		if (items.get(position) instanceof RecommendationCard){
			if("app".equals(((RecommendationCard) items.get(position)).getAdType())){
				return 0;
			}else{
				return 1;
			}
		}
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// An item that is itself a View is returned directly and convertView is ignored.
		if(items.get(position) instanceof View){
			view = (View) items.get(position);
		}else {
			final int type = getItemViewType(position);
			RecommendationCard card = null;
			// Replaced by the recycled row's holder when convertView already carries one;
			// otherwise filled from a newly inflated root_result_item.
			ViewHolder holder = new ViewHolder();

			if (items.get(position) instanceof RecommendationCard) {
				card = (RecommendationCard) items.get(position);
				if (view != null && view.getTag() instanceof ViewHolder){
					holder = (ViewHolder) view.getTag();
				} else{
					view = inflater.inflate(R.layout.root_result_item, null);
					holder.installButton = (SubmitProcessButton) view.findViewById(R.id.pb_install_button);
					holder.contentImage = (AutoLoadImageView) view.findViewById(R.id.iv_card_content);
					holder.ratingBar = (RatingBar)view.findViewById(R.id.star);
					holder.ratingLayout = (LinearLayout)view.findViewById(R.id.rating_layout);
					holder.iconImage = (AutoLoadImageView) view.findViewById(R.id.iv_icon);
					holder.adsDescText = (TextView)view.findViewById(R.id.tv_ads_desc);
					holder.adsItemText = (TextView)view.findViewById(R.id.tv_ads_item);
					view.setTag(holder);
				}
			}

			switch (type) {
				case 0:
					holder.iconImage.setTag(card.getIconUrl());
					holder.contentImage.setVisibility(View.GONE);
					holder.ratingBar.setRating(card.getStarNum());
					holder.iconImage.loadImage(card.getIconUrl(), scrolling);

					holder.adsDescText.setText(card.getShortDesc());
					holder.adsItemText.setText(card.getTitle());

					final SubmitProcessButton clickedButton = holder.installButton;
					final RecommendationCard clickedCard = card;
					// The button is tagged with its card. When a recycled row gets a new card, the
					// button state resets, and the async callbacks below update the button only
					// while the tag still matches their card.
					if (clickedButton.getTag() != clickedCard) {
						clickedButton.setTag(clickedCard);
						clickedButton.setIsRunning(false);
						clickedButton.setText(R.string.btn_install_str);
					}
					holder.installButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// For install_apk the loading text is shown on every tap, even while a
							// download is already running.
							if (clickedCard.getAction().equals("install_apk")) {
								clickedButton.setLoadingText(appContext.getString(R.string.btn_download_str));
								clickedButton.showLoading();
							}

							// Every tap is tracked and logged, whatever the action and even while
							// a download is already running.
							AdStatsLogger statsLogger = new AdStatsLogger(appContext);
							AdTracker tracker = AdTracker.getInstance(appContext);
							tracker.track(clickedCard.getAdName());
							statsLogger.logClick(clickedCard.getAdName());
							if (clickedCard.getAction().equals("install_apk")) {
								//if not running we start download and install
								if (!clickedButton.running) {
									clickedButton.setIsRunning(true);
									
									ApkDownloader downloader = new ApkDownloader(clickedCard.getDownloadURL(), appContext);
									final ApkInstaller apkInstaller = new ApkInstaller(appContext);
									// Slashes, backslashes and NUL in the title become
									// underscores, so the title makes a single file name.
									final String fileName = toFileName(clickedCard.getTitle()) + ".apk";
									downloader.download(fileName,
											new DownloadCallbacks.ProgressCallback() {
									            @Override
									            public void onProgress(final int percent) {
									            	// Progress arrives off the main thread, so the
									            	// button update is posted to the handler created on
									            	// the adapter's thread.
									            	handler.post(new Runnable() {
									            		@Override
									            		public void run() {
									            			if (clickedButton.getTag() == clickedCard) {
									            				clickedButton.setProgress(percent);
									            			}
									            		}
									            	});
									            }
									        }).a(new b_2() {
												@Override
												public void a(Object o) {
													// The first handler receives a boolean; true means
													// the download succeeded, so installation starts.
													if((boolean) o) {
														apkInstaller.install(fileName).a(new b_2() {
																@Override
															public void a(Object o) {
																// A false result or the second handler releases the
																// installer and shows the error text on a
																// still-matching button; true shows the success
																// text.
																if(!(boolean) o) {
																	apkInstaller.release();
																}
																if (clickedButton.getTag() == clickedCard) {
																	clickedButton.setText(appContext.getResources().getString((boolean) o ? R.string.success_text : R.string.error_text));
																}
															}
															}, new b_2() {
																@Override
																public void a(Object o) {
																	apkInstaller.release();
																	if (clickedButton.getTag() == clickedCard) {
																		clickedButton.setText(appContext.getResources().getString(R.string.error_text));
																	}
																}
															}
														);
														// The running flag is cleared as soon as the install
														// call returns, without waiting for its result.
														if (clickedButton.getTag() == clickedCard) {
															clickedButton.setIsRunning(false);
														}
													} else if (clickedButton.getTag() == clickedCard) {
														clickedButton.setIsRunning(false);
														clickedButton.setText(appContext.getResources().getString(R.string.error_text));
													}
												}
											}, new b_2() {
												// Second handler of the download: clears running and
												// shows the error text if the button still matches.
												@Override
												public void a(Object o) {
													if (clickedButton.getTag() == clickedCard) {
														clickedButton.setIsRunning(false);
														clickedButton.setText(appContext.getResources().getString(R.string.error_text));
													}
												}
											});
								}
							} else if(clickedCard.getAction().equals("open_by_browser")) {
							    // Actions other than install_apk and open_by_browser are only
							    // tracked.
							    BrowserLauncher.open(clickedCard.getUrl(), appContext);
							}
						}
					});

					break;
				case 1:
					holder.contentImage.setTag(card.getCoverUrl());
					holder.ratingLayout.setVisibility(View.GONE);
					holder.contentImage.loadImage(card.getCoverUrl(), scrolling);
					break;
				default:
					break;
			}
		}
		return view;
	}

	/**
	 * String.valueOf turns a null title into "null", so the file becomes "null.apk".
	 */
	private static String toFileName(String title) {
		return String.valueOf(title).replace('/', '_').replace('\\', '_').replace('\0', '_');
	}

	static final class ViewHolder {
		SubmitProcessButton installButton;
		AutoLoadImageView contentImage;
		RatingBar ratingBar;
		LinearLayout ratingLayout;
		AutoLoadImageView iconImage;
		TextView adsDescText;
		TextView adsItemText;
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (externalScrollListener != null) {
            externalScrollListener.onScrollStateChanged(view, scrollState);
        }
		// Going idle clears scrolling and calls notifyDataSetChanged, so visible rows rebind and
		// call loadImage with scrolling false.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            this.scrolling = false;
            notifyDataSetChanged();
        } else {
            this.scrolling = true;
        }
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (externalScrollListener != null) {
			externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
	}

}
