/*
 * Shows a loading screen before the content viewer. It reads ContentsViewParams from the launching
 * intent, may move its index to a page to continue from, and shows cover images for the previous,
 * current and next files, hiding the side covers and arrows at the ends of the list. Gaining
 * window focus starts the arrow and keyboard frame animations, and losing focus stops them. A
 * click opens ContentsViewerActivity with the same params. Background music follows pause and
 * resume, and cover bitmaps are recycled on destroy.
 */
package udk.android.setapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.core.PageFiles;
import udk.android.setapp.core.SoundPlayer;
import udk.android.setapp.params.ContentsViewParams;
import udk.android.setapp.view.LastFrameCallback;

public class LoadContentsActivity extends Activity {

	/**
	 * Null until onCreate reads it from the intent; startViewer passes it on.
	 */
	private ContentsViewParams 				params = null;
	
	/**
	 * Created on the first focus gain and reused on later ones.
	 */
	private LastFrameCallback	animationCallback = null;
	
	/**
	 * 콘텐츠 뷰어화면으로 이동
	 */
	final void startViewer(){
		Intent intent = new Intent(this, ContentsViewerActivity.class);
		// Sent under the same key onCreate reads, carrying any index set there.
		intent.putExtra("EXTRA_DATA_FILES", this.params);
		this.startActivity(intent);
		// Finishing removes this screen from the back stack, so going back from the viewer does
		// not land here.
		this.finish();
	}
	
	/**
	 * ImgView 의 Bitmap recyle
	 */
	private void recycleImage(int id){
		ImageView img = (ImageView)findViewById(id);
		if(img != null){
			Drawable drawable = img.getDrawable();
			// Only bitmap drawables are recycled; any other drawable kind is left alone.
			if(drawable != null && drawable instanceof BitmapDrawable){
				Bitmap b = ((BitmapDrawable) drawable).getBitmap();
				b.recycle();
			}
		}
	}
	
	private void loadImage(ImageView imageView, String imageFile){
		int resId = PageFiles.getCoverImageResId(this, imageFile);
		// A result of zero or less leaves the view showing its layout image.
		if(resId > 0){
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
			if(bitmap != null){
				imageView.setImageBitmap(bitmap);
			}
		}
	}
	
	private void startAnimation(int id){
		ImageView img = (ImageView)findViewById(id);
		// Arrows hidden in onCreate are skipped. The cast assumes the view's drawable is a frame
		// animation.
		if(img.getVisibility() == View.VISIBLE){
			AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
			frameAnimation.setVisible(true, false);
			frameAnimation.start();	
		}
	}
	
	private void stopAnimation(int id){
		ImageView img = (ImageView)findViewById(id);
		if(img.getVisibility() == View.VISIBLE){
			AnimationDrawable frameAnimation = (AnimationDrawable) img.getDrawable();
			if(frameAnimation.isRunning()){
				frameAnimation.stop();
			}
		}
	}
	
	/*********************************************
	 * Event Listener
	 *********************************************/
	public void onClick(View v){
		stopAnimation(R.id.loading_keyboard);
		this.startViewer();
	}
	
	/*********************************************
	 * Override
	 *********************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.load_contents_activity);
		
		Intent intent = this.getIntent();
		if(intent != null){
			params = (ContentsViewParams) intent.getSerializableExtra("EXTRA_DATA_FILES");
		}
		if(params == null){
			this.finish();
			return;
		}
		// A negative result keeps the passed index. If it returns 3, the index becomes 3 and the
		// covers show files 2, 3 and 4.
		int continuePage = params.isContinueFile(this);
		if(continuePage >= 0) params.setIndex(continuePage);
		
		if(params != null){
			ImageView imgViewLeft 	= (ImageView)findViewById(R.id.loading_cover_left);
			ImageView imgViewCenter	= (ImageView)findViewById(R.id.loading_cover_center);
			ImageView imgViewRight	= (ImageView)findViewById(R.id.loading_cover_right);
			ImageView imgViewLeftArrow	= (ImageView)findViewById(R.id.loading_arrow_left);
			ImageView imgViewRightArrow	= (ImageView)findViewById(R.id.loading_arrow_right);
			
			int currentFileIndex = params.getCurrentIndex();
			// At index 0 the check is on -1, which is invalid, so the left cover and arrow are
			// hidden.
			if(!params.isValidIndex(currentFileIndex-1)){
				imgViewLeft.setVisibility(View.INVISIBLE);
				imgViewLeftArrow.setVisibility(View.INVISIBLE);
			}else{
				loadImage(imgViewLeft, params.getFileName(currentFileIndex-1));
			}
			
			int resId = PageFiles.getCoverImageResId(this, params.getFileName());
			if(resId > 0){
				Matrix matrix = new Matrix();
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
				// An identity matrix, so the copy keeps the source size.
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				imgViewCenter.setImageBitmap(bitmap);
			} 
			loadImage(imgViewCenter, params.getFileName());
			
			// At the last index the check on index + 1 fails, which hides the right side.
			if(!params.isValidIndex(currentFileIndex+1)){
				imgViewRight.setVisibility(View.INVISIBLE);
				imgViewRightArrow.setVisibility(View.INVISIBLE);
			}else{
				loadImage(imgViewRight, params.getFileName(currentFileIndex+1));
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the cover bitmaps decoded in onCreate.
		recycleImage(R.id.loading_cover_left);
		recycleImage(R.id.loading_cover_center);
		recycleImage(R.id.loading_cover_right);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		SoundPlayer.getInstance().pauseBgm();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		SoundPlayer.getInstance().playBgm(this);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if(hasFocus){
			startAnimation(R.id.loading_arrow_left);
			startAnimation(R.id.loading_arrow_right);
			
			ImageView imageView = (ImageView)findViewById(R.id.loading_keyboard);
			AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
			// One-shot makes the keyboard animation play once and halt on its last frame instead
			// of looping.
			frameAnimation.setOneShot(true);
			if(this.animationCallback == null){
				animationCallback = new LoadContentsDrawable(this, frameAnimation, imageView);
			}
			// Set on each focus gain, so the same callback object stays attached.
			frameAnimation.setCallback(animationCallback);
			
			frameAnimation.setVisible(true, false);
			frameAnimation.start();
		}else{
			// On focus loss all three animations stop, and the visibility check skips hidden
			// arrows.
			stopAnimation(R.id.loading_arrow_left);
			stopAnimation(R.id.loading_arrow_right);
			stopAnimation(R.id.loading_keyboard);
		}
	}
}
