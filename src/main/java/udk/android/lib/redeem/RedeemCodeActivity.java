/*
 * Builds, entirely in code, a screen that asks for a redeem code and opens a target activity once
 * the code checks out. onCreate reads the intent extras, falls back to RedeemCodeService's target
 * class and Theme defaults, and lays out the icon, texts, input field and Cancel/Submit buttons. A
 * missing project name or target class instead shows an init-failure dialog. Submit and the
 * keyboard action both call submitCode, and showMessage routes toasts through the caller's UI
 * thread.
 */
package udk.android.lib.redeem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draledex.commonlib.util.StringUtil;

import udk.android.lib.redeem.request.RedeemCodeService;
import udk.android.lib.redeem.resource.Message;
import udk.android.lib.redeem.theme.Theme;
import app.android.util.SystemUtil;

public class RedeemCodeActivity extends Activity {
	// Fields --------------------------------------------------------------------------------------
	private String projectName;
	private int iconResource;
	private ImageView iconView;
	private String titleText;
	private String descText;
	private String staticCode;
	private EditText codeInput;
	private boolean iconHidden = false;
	@SuppressWarnings("rawtypes")
	Class targetClass;

	// Override methods ----------------------------------------------------------------------------
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Acts only when an icon view has been assigned and not hidden; landscape hides the icon
		// to free vertical space.
		if (this.iconHidden == false && this.iconView != null) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				this.iconView.setVisibility(View.GONE);
			} else {
				this.iconView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@SuppressWarnings("rawtypes")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		// Reset first so that an unloadable or absent class leaves null, which the validation
		// below turns into the init-failure dialog.
		this.targetClass = null;
		
		try {
			// Get parameters
			Intent i = getIntent();
			this.projectName = i.getStringExtra("param_projectName");
			if (StringUtil.isBlank(this.projectName)) {
				this.projectName = i.getStringExtra("param_projectName");
			}
			
			String tClass = i.getStringExtra("param_classNAme");
			// A class-name extra takes precedence; if it names a class that cannot be loaded,
			// targetClass stays null even when the service has one set.
			if (!StringUtil.isBlank(tClass)) {
				try {
					this.targetClass = Class.forName(tClass);
				} catch (Exception ex) {
					this.targetClass = null;
				}
			} else if (RedeemCodeService.getInstance().getTargetClass() != null) {
				this.targetClass = RedeemCodeService.getInstance().getTargetClass();
			}
			
			// The -1 default marks the extra as absent and hands over to Theme.defaultIcon.
			this.iconResource = i.getIntExtra("param_icon", -1);
			if (this.iconResource == -1) {
				this.iconResource = Theme.defaultIcon;
			}
			this.titleText = i.getStringExtra("param_text_title");
			this.descText = i.getStringExtra("param_text_desc");
			// An empty static code makes submitCode verify through the server instead of comparing
			// locally.
			this.staticCode = StringUtil.defaultIfEmpty(i.getStringExtra("param_static_code"), "");
			
			if (StringUtil.isBlank(this.projectName) || this.targetClass == null) {
				// Jumps to the catch block, which shows the init-failure dialog before any layout
				// has been set as content.
				throw new Exception("");
			}
			
			if (StringUtil.isBlank(this.titleText)) {
				this.titleText = this.projectName;
			}
			if (StringUtil.isBlank(this.descText)) {
				this.descText = Message.getCodePrompt();
			}
			
			Display display = SystemUtil.getDisplay(this);
			// The icon side is one third of the shorter screen edge: a 1080x1920 display gives
			// 1080 / 3 = 360 pixels in either orientation.
			int uiWidth = display.getWidth() > display.getHeight() ? display.getHeight() / 3 : display.getWidth() / 3;
			
			// Make root layout
			RelativeLayout root = new RelativeLayout(this);
			root.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			root.setBackgroundColor(Theme.backgroundColor);
			this.setContentView(root);
			
			// Make vertical layout
			LinearLayout rootV = new LinearLayout(this);
			rootV.setOrientation(LinearLayout.VERTICAL);
			rootV.setPadding(20, 0, 20, 0);
			RelativeLayout.LayoutParams rootVParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rootVParam.addRule(RelativeLayout.CENTER_IN_PARENT);
			root.addView(rootV, rootVParam);
			
			// Make content layout
			LinearLayout rootH = new LinearLayout(this);
			rootH.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams rootHParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rootV.addView(rootH, rootHParam);
			
			// Make icon
			ImageView icon = new ImageView(this);
			// Stays -1 only when both the extra and Theme.defaultIcon are -1, in which case the
			// bundled splash bitmap is shown.
			if (this.iconResource != -1) {
				icon.setImageResource(this.iconResource);
			} else {
				icon.setImageBitmap(RedeemCodeService.getInstance().getSplashImage());
			}
			LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(uiWidth, uiWidth);
			// Weight 0 keeps the icon at its fixed size, while the text column's weight of 1 takes
			// the remaining width.
			iconParam.weight = 0;
			rootH.addView(icon, iconParam);
			
			// Make text content layout
			LinearLayout textLayout = new LinearLayout(this);
			textLayout.setPadding(20, 0, 0, 0);
			textLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams textLayoutParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			textLayoutParam.weight = 1;
			rootH.addView(textLayout, textLayoutParam);
			
			// Make title
			TextView titleTV = new TextView(this);
			titleTV.setText(this.titleText);
			titleTV.setTextColor(Theme.textColor);
			titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			LinearLayout.LayoutParams titleTVParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			titleTVParam.setMargins(0, 0, 0, 20);
			textLayout.addView(titleTV, titleTVParam);
			
			// Make desc
			TextView descTV = new TextView(this);
			descTV.setTextColor(Theme.textColor);
			descTV.setText(this.descText);
			descTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			LinearLayout.LayoutParams descTVParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			descTVParam.setMargins(0, 0, 0, 10);
			textLayout.addView(descTV, descTVParam);
			
			// Make code input
			this.codeInput = new EditText(this);
			this.codeInput.setSingleLine(true);
			this.codeInput.setBackgroundColor(0xffdcdcdc);
			this.codeInput.setTextColor(0xff000000);
			this.codeInput.setInputType(InputType.TYPE_CLASS_TEXT);
			// The search action routes the keyboard's enter through SubmitOnEnterListener, so
			// pressing enter submits like the button.
			this.codeInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			this.codeInput.setOnEditorActionListener(new SubmitOnEnterListener(this, this));
			
			LinearLayout.LayoutParams codeInputParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			codeInputParam.gravity = Gravity.CENTER_HORIZONTAL;
			textLayout.addView(this.codeInput, codeInputParam);
			
			// Make button layout
			LinearLayout buttonLayout = new LinearLayout(this);
			buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			buttonLayoutParam.topMargin = 20;
			rootV.addView(buttonLayout, buttonLayoutParam);
			
			// Create cancel button
			Button cancelBTN = new Button(this);
			cancelBTN.setText("Cancel");
			LinearLayout.LayoutParams vParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Both buttons use weight 1, so they split the row equally.
			vParam.weight = 1;
			buttonLayout.addView(cancelBTN, vParam);
			cancelBTN.setOnClickListener(new CancelClickListener(this));
			
			// Create submit button
			Button submitBTN = new Button(this);
			submitBTN.setText("Submit");
			vParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			vParam.weight = 1;
			buttonLayout.addView(submitBTN, vParam);
			submitBTN.setOnClickListener(new SubmitClickListener(this, this));
		} catch (Exception e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(Message.getLibraryInitFailMessage());
			builder.show();
		}
	}
	
	/**
	 * Requires onCreate to have created codeInput. An empty entry re-shows the prompt. A non-empty
	 * static code is compared exactly and case-sensitively and never contacts the service.
	 * Otherwise RedeemCallback receives the server outcome.
	 */
	public final void submitCode(Activity caller) {
		String code = this.codeInput.getText().toString();
		if (code.length() > 0) {
			if (this.staticCode.isEmpty()) {
				RedeemCodeService.getInstance().verifyAsync(caller, code, this.projectName, new RedeemCallback(this, caller));
			} else {
				if (code.equals(this.staticCode)) {
					// Opens the target without calling finish here, unlike the server path, where
					// RedeemCallback.reject also finishes this activity.
					this.startActivity(new Intent(caller, this.targetClass));
				} else {
					this.showMessage(caller, Message.getCheckFailMessage());
				}
			}
		} else {
			this.showMessage(caller, Message.getCodePrompt());
		}
	}
	
	public final void showMessage(Activity caller, String text) {
		// Posts to the caller's UI thread because verification results can arrive on the worker
		// threads that verifyAsync starts.
		caller.runOnUiThread(new ShowToastTask(this, caller, text));
	}
}
