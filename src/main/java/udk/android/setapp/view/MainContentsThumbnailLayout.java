/*
 * One book cover tile on the main screen. It inflates its own child views and switches banners,
 * badges, a translucent cover and delete controls from three inputs: pageIndex, filePath and the
 * static locked/trial tag sets in MainActivity. A null filePath means no local file. setFilePath
 * and setPageIndex only store values, so visuals change only when setEditMode, refreshDeleteState
 * or refreshCoverState runs afterwards.
 */
package udk.android.setapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.AppConfig;
import udk.android.setapp.activity.MainActivity;
import udk.android.setapp.activity.RedeemCodeActivity;
import udk.android.setapp.dialog.MessageDialog;

/**
 * 메인 액티비티에 보여질 컨텐츠 썸네일 아이템 입니다.
 */

public class MainContentsThumbnailLayout extends FrameLayout {

	private FrameLayout shadowLayout;
	private ImageView thumbnailImage;
	public ViewClickListener selectionListener;
	public ViewSelectListener contentListener;

	public MainActivity.EDIT_MODE editMode;
	private ImageView eventBanner;
	private ImageView sampleBanner;
	private ImageView translucentOverlay;
	private RelativeLayout deleteContainer;
	ImageButton deleteButton;
	ImageView deleteCheck;
	private ImageView notBuyBadge;
	String pageIndex;
	String filePath;
	public ViewToggleListener host;

	Context context;

	MessageDialog dialog;

	public MainContentsThumbnailLayout(Context context) {
		this(context, null);
	}

	public MainContentsThumbnailLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MainContentsThumbnailLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
		// Starts as an empty, non-null string, so until setFilePath stores null the tile counts as
		// having a file.
		this.filePath = new String();

		initViews();
	}

	private void initViews(){
		// The layout is inflated without a parent and attached by addView at the end of this
		// method.
		View v = LayoutInflater.from(context).inflate(R.layout.main_contents_thumbnail_item, null);

		shadowLayout = (FrameLayout) v.findViewById(R.id.img_shadow);

		thumbnailImage = (ImageView) v.findViewById(R.id.img_thumbnail);
		thumbnailImage.setOnClickListener(clickListener);
		thumbnailImage.setOnLongClickListener(longClickListener);

		eventBanner = (ImageView) v.findViewById(R.id.banner_event);
		sampleBanner = (ImageView) v.findViewById(R.id.banner_sample);

		translucentOverlay = (ImageView) v.findViewById(R.id.thumbnail_translucent);

		deleteContainer = (RelativeLayout) v.findViewById(R.id.delete_container);

		deleteButton = (ImageButton) v.findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(clickListener);

		deleteCheck = (ImageView) v.findViewById(R.id.chk_delete);

		notBuyBadge = (ImageView) v.findViewById(R.id.thumbnail_not_buy);

		this.addView(v);
	}

	public final String getPageIndex() {
		return pageIndex;
	}

	public final void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;

		// The banners are only ever made visible here, never hidden, so calling this again with
		// another index keeps earlier banners.
		if(MainActivity.lockedTags.contains(this.pageIndex)){
			sampleBanner.setVisibility(VISIBLE);
		}

		if(MainActivity.trialTags.contains(this.pageIndex)){
			eventBanner.setVisibility(VISIBLE);
		}
	}

	public final void setEditMode(MainActivity.EDIT_MODE editMode) {
		this.editMode = editMode;

		// With free download or a redeemed code, the not-bought badge shows the download image
		// instead.
		if(AppConfig.freeDownload || RedeemCodeActivity.redeemed){
			notBuyBadge.setBackground(getResources().getDrawable(R.drawable.main_screen_btn_download));
		}

		switch (editMode) {
			case EDIT: {
				deleteContainer.setVisibility(VISIBLE);
				// Locked, trial or fileless tiles cannot be selected in edit mode: delete controls
				// are hidden, the image is disabled and the cover is shown.
				if(MainActivity.lockedTags.contains(this.pageIndex) ||
						MainActivity.trialTags.contains(this.pageIndex) || filePath == null){
					deleteContainer.setVisibility(GONE);
					thumbnailImage.setEnabled(false);
					translucentOverlay.setVisibility(VISIBLE);
				}
				// pageIndex must be numeric here, or parseInt throws. For example, with pageCount
				// 10, "09" parses to 9 ≥ 9, so the last tile stays uncovered when padded.
				if(MainActivity.pageCountPadded && Integer.parseInt(pageIndex) >= AppConfig.pageCount-1){
					translucentOverlay.setVisibility(GONE);
				}
				notBuyBadge.setVisibility(GONE);
				break;
			}
			case NORMAL: {
				if(MainActivity.lockedTags.contains(this.pageIndex) ||
						MainActivity.trialTags.contains(this.pageIndex) || this.filePath == null){
					// This re-enables a thumbnail that EDIT mode disabled.
					thumbnailImage.setEnabled(true);
				}

				// With assets, every tile is forced onto the owned branch, overwriting any path
				// set before.
				if (AppConfig.useAssets) this.filePath = "file://android_asset";
				if (this.filePath != null) {//구매한 경우
					deleteContainer.setVisibility(INVISIBLE);
					deleteCheck.setVisibility(GONE);
					deleteButton.setEnabled(true);
					notBuyBadge.setVisibility(GONE);
				} else {//구매하지 않은 경우
					// filePath is null on this branch, so this only checks whether the tag is
					// locked or trial.
					if ((this.filePath == null && MainActivity.lockedTags.contains(this.pageIndex)) ||
							this.filePath == null && MainActivity.trialTags.contains(this.pageIndex)) {
						notBuyBadge.setVisibility(GONE);//샘플 또는 체험용파일인 경우
					} else {
						notBuyBadge.setVisibility(VISIBLE);
						deleteContainer.setVisibility(GONE);
					}
				}
				// The padded last tile never shows the not-bought badge.
				if(MainActivity.pageCountPadded && Integer.parseInt(pageIndex) >= AppConfig.pageCount-1){
					notBuyBadge.setVisibility(GONE);
				}
				translucentOverlay.setVisibility(GONE);
				break;
			}
			default:
				break;
		}
	}

	public final String getFilePath() {
		return filePath;
	}

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public final void refreshDeleteState(){
		// Owned tiles get delete controls, and fileless ones get the cover again. In NORMAL mode
		// nothing changes.
		if(editMode == MainActivity.EDIT_MODE.EDIT && filePath != null){
			deleteContainer.setVisibility(VISIBLE);
			translucentOverlay.setVisibility(GONE);
		}else if(editMode == MainActivity.EDIT_MODE.EDIT && filePath == null){
			deleteContainer.setVisibility(GONE);
			translucentOverlay.setVisibility(VISIBLE);
		}
	}

	public final void refreshCoverState(){
		if(filePath == null){
			// A fileless locked tile stays uncovered, while trial and other fileless tiles are
			// covered.
			if(!MainActivity.lockedTags.contains(pageIndex)){
				translucentOverlay.setVisibility(VISIBLE);
			}
		}else{
			translucentOverlay.setVisibility(GONE);
		}
	}

	@Override
	public void setBackgroundResource(int resid) {
		// This is redirected to the inner image, so cover drawables set by the parent appear as
		// the thumbnail rather than as the frame background.
		thumbnailImage.setImageResource(resid);
	}

	/* 썸네일 및 삭제 버튼 클릭 처리 */
	private View.OnClickListener clickListener = new ThumbnailClickListener(this);

	/*
	* 썸네일 롱클릭 했을 때 처리
	* */
	private View.OnLongClickListener longClickListener = new ThumbnailLongClickListener(this);
}
