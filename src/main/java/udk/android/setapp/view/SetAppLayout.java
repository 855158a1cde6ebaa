/*
 * Main screen grid holding one MainContentsThumbnailLayout per page, split over a top and a bottom
 * row. Cached file paths are attached when the tiles are built. This class acts as each tile's
 * host, so selection changes arrive here; it keeps the selected tags and reports whether any
 * remain. It also fans edit mode and listeners out to every tile, and opens one of two dialogs
 * from the main activity's thumbnail count.
 */
package udk.android.setapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.HashMap;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.AppConfig;
import udk.android.setapp.activity.MainActivity;
import udk.android.setapp.core.PageFiles;
import udk.android.setapp.core.SoundPlayer;
import udk.android.setapp.dialog.MessageDialog;

/**
 * Main 액티비티에 노출 될 지정 된 레이아웃입니다.
 * 삭제 모드를 전환함에 따라 썸네일의 삭제 버튼이 toggle 됩니다.
 */

public class SetAppLayout extends RelativeLayout implements ViewToggleListener {

	Context context;
	MainContentsThumbnailLayout thumbnails[];
	MessageDialog helpDialog, confirmDialog;
	public ToggleListener callback;
	public HashMap selectedItems;
	public EditModeListener extraListener;

	public SetAppLayout(Context context) {
		super(context);

		this.context = context;

		initLayout();
	}

	public SetAppLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		initLayout();
	}

	public SetAppLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		initLayout();
	}

	private void setupThumbnails(View v){
		LinearLayout thumbnailLayoutTop = (LinearLayout) v.findViewById(R.id.contents_thumbnail_layout_top);
		LinearLayout thumbnailLayoutBottom = (LinearLayout) v.findViewById(R.id.contents_thumbnail_layout_bot);

		int pages = AppConfig.pageCount;
		// The top row gets the larger half. For 7 pages, 3.5 rounds to 4, so tiles 0–3 go on top
		// and 4–6 go below; for 10 pages, each row gets 5.
		int half = Math.round((float) pages / 2);

		HashMap<Integer, String> cachedFiles = PageFiles.getCachedFiles(context);

		for (int i = 0; i < half; i++) {
			thumbnails[i] = new MainContentsThumbnailLayout(context);
			// Cover drawables are looked up by name: tile 0 uses "coverimage01". getIdentifier
			// yields 0 when no such resource exists.
			thumbnails[i].setBackgroundResource(context.getResources().getIdentifier("coverimage" + String.format("%02d", (i + 1)), "drawable", context.getPackageName()));
			// Tags are zero-padded to two digits, so the array slot and the parsed tag match,
			// which refreshThumbnail relies on.
			thumbnails[i].setPageIndex(String.format("%02d", i));
			thumbnails[i].host = this;
			// Pages without a cached file get a null path, which the tile treats as not owned.
			thumbnails[i].setFilePath(cachedFiles.get(i));

			thumbnailLayoutTop.addView(thumbnails[i]);
		}

		for (int i = half; i < pages; i++) {
			thumbnails[i] = new MainContentsThumbnailLayout(context);
			thumbnails[i].setBackgroundResource(context.getResources().getIdentifier("coverimage" + String.format("%02d", (i + 1)), "drawable", context.getPackageName()));
			thumbnails[i].setPageIndex(String.format("%02d", i));
			thumbnails[i].host = this;
			thumbnails[i].setFilePath(cachedFiles.get(i));

			thumbnailLayoutBottom.addView(thumbnails[i]);
		}
	}

	private void initLayout() {
		thumbnails = new MainContentsThumbnailLayout[AppConfig.pageCount];
		selectedItems = new HashMap();

		View v = LayoutInflater.from(context).inflate(R.layout.setapp_layout, null);

		setupThumbnails(v);

		this.addView(v);
	}

	public final View findThumbnail(String pageIndex) {
		for (int i = 0; i < thumbnails.length; i++) {
			// This is an exact string match, so "5" does not find the tile tagged "05". Every slot
			// must already be filled, or this throws.
			if (thumbnails[i].getPageIndex().equals(pageIndex)) {
				return thumbnails[i];
			}
		}

		return null;
	}

	@Override
	public final void onSelectionChanged(View v, boolean isSelected) {
		SoundPlayer.getInstance().playSound(context, R.raw.e172203_fins_menu_button);

		// The view's tag is both key and value. The callback hears true while at least one item
		// stays selected.
		if (isSelected) selectedItems.put((String) v.getTag(), (String) v.getTag());
		else selectedItems.remove((String) v.getTag());

		if(callback!=null){
			if(selectedItems.size()>0){
				callback.onToggled(true);
			}else{
				callback.onToggled(false);
			}
		}
	}

	public final void applyEditMode(MainActivity.EDIT_MODE editMode) {
		// Selections are dropped without notifying the callback.
		selectedItems.clear();

		for(int i=0;i<thumbnails.length;i++){
			thumbnails[i].setEditMode(editMode);
		}
	}

	public final void setThumbnailListener(ViewClickListener listener) {
		for(int i=0;i<thumbnails.length;i++){
			thumbnails[i].selectionListener = listener;
		}
	}

	public final void setContentListener(ViewSelectListener listener){
		for(int i=0;i<thumbnails.length;i++){
			thumbnails[i].contentListener = listener;
		}
	}

	public final boolean hasPurchasableItems(){
		boolean hasNewItem = false;


        // Stops at the first tile that has a file and is neither locked nor trial (or has no tag).
        for(int i=0;i<thumbnails.length;i++){
            String filePath = thumbnails[i].getFilePath();
            if(filePath!=null){
                String pageIndex = thumbnails[i].getPageIndex();
                if(TextUtils.isEmpty(pageIndex) || (!MainActivity.lockedTags.contains(pageIndex) && !MainActivity.trialTags.contains(pageIndex))){
                    hasNewItem = true;
                    break;
                }
            }
        }

		return hasNewItem;
	}

	public final void showLimitDialog() {
		SoundPlayer.getInstance().playSound(context, R.raw.e172203_fins_menu_button);

		// With at least one counted thumbnail, the help dialog opens; otherwise the clear-all
		// confirmation does. Each dialog is built only while its field is null, so repeated calls
		// show nothing while it stays set.
		int selectedCount = ((MainActivity) context).getThumbCount();
		if (selectedCount > 0) {
			if (helpDialog == null) {
				helpDialog = new MessageDialog(context, R.string.string_key_260, 0, R.string.string_key_600, null);
				helpDialog.setOnDismissListener(new SetAppLayoutDismissListener(this));
				helpDialog.show();
			}
		} else {
			if (confirmDialog == null) {
				confirmDialog = new MessageDialog(context, R.string.string_key_270, R.string.string_key_610, R.string.string_key_600, new ClearAllCallback(this));
				confirmDialog.setOnDismissListener(new SetAppLayoutDismissHandler(this));
				confirmDialog.show();
			}
		}
	}

	public final void refreshThumbnail(String pageNum){
		// pageNum such as "03" is parsed to slot 3, then the cover is refreshed to match the new
		// path.
		thumbnails[Integer.parseInt(pageNum)].setFilePath(PageFiles.findCachedFilePath(context, Integer.parseInt(pageNum)));
		thumbnails[Integer.parseInt(pageNum)].refreshCoverState();
	}
}
