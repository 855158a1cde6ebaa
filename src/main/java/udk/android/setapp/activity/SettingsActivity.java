/*
 * Runs the settings screen. Five check boxes map to boolean keys in the private "Settings"
 * SharedPreferences, and each read goes through getSetting, which supplies the per-key defaults.
 * Static getters let other screens read the same values without an instance. Restore uses either
 * the Amazon IAP path or BillingManager, chosen by AppConfig.useAmazonIap. The static
 * showProductDialog and showRestoredProducts take the activity and read its billingItems to open a
 * DownloadDialog. The dialog fields act as guards: a dialog is only built while its field is null.
 */
package udk.android.setapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import udk.android.lib.billing.BillingManager;
import udk.android.lib.billing.market.MarketItem;
import udk.android.lib.billing.market.google.GoogleBillingRequest;
import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.AppConfig;
import udk.android.setapp.SetAppApplication;
import udk.android.setapp.core.AnalyticsTracker;
import udk.android.setapp.core.ConnectivityChecker;
import udk.android.setapp.core.IapResponseHandler;
import udk.android.setapp.core.SoundPlayer;
import udk.android.setapp.dialog.DownloadDialog;
import udk.android.setapp.dialog.InfoDialog;
import udk.android.setapp.dialog.MessageDialog;
import udk.android.setapp.partdownload.PartDownloadStore;

public class SettingsActivity extends Activity implements CompoundButton.OnCheckedChangeListener{

	/**
	 * Holds MarketItem entries as raw objects. It is replaced by an empty list on each non-Amazon
	 * resume. showProductDialog reads index 0 without a size check, so it needs at least one item.
	 */
	ArrayList billingItems;
    InfoDialog infoDialog;
    DownloadDialog listDialog;
    MessageDialog restoreDialog;
    MessageDialog alertDialog;
	
	/**
	 * On the first call the listener is attached only after setChecked, so loading the stored
	 * value does not run onCheckedChanged. On later calls from onResume the listener is already
	 * set, so a changed value does run it, including its sound and save. An ID with no key keeps
	 * the state from the layout.
	 */
	private void initCheckBox(int id) {
		CheckBox checkBox = (CheckBox) findViewById(id);
		String key = prefKeyForId(id);

		if (!TextUtils.isEmpty(key)) {
			checkBox.setChecked(getSetting(this, key));
		}

		checkBox.setOnCheckedChangeListener(this);
	}
	
	/**
	 * A null or empty key is ignored. commit writes synchronously and returns only after the
	 * write.
	 */
	private static void saveBoolean(Context context, String key, boolean b) {
		if (!TextUtils.isEmpty(key)) {
			SharedPreferences pref = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = pref.edit();

			edit.putBoolean(key, b);
			edit.commit();
		}
	}
	
	public static boolean isMusicEnabled(Context context) {
		return getSetting(context, "pref_settings_music");
	}

    public static boolean isEffectEnabled(Context context) {
		return getSetting(context, "pref_settings_effect");
	}

    public static boolean isPushMessageEnabled(Context context) {
        return getSetting(context, "pref_settings_push_message");
    }
    
	public static boolean isContinueEnabled(Context context) {
		return getSetting(context, "pref_settings_continue");
	}
	
	public static boolean isLockRotationEnabled(Context context) {
		return getSetting(context, "pref_settings_contents_view_lock_rotation");
	}

	public static boolean isStatusRotationEnabled(Context context) {
		return getSetting(context, "pref_settings_contents_view_status_rotation");
	}
	
	/**
	 * Returns true only when both keys are true. For example, continue false with continue_dialog
	 * stored true gives false.
	 */
	public static boolean isContinueDialogEnabled(Context context) {
		if(!getSetting(context, "pref_settings_continue"))
			return false;
		
		return getSetting(context, "pref_settings_continue_dialog");
	}
	
	public static void setContinueDialogEnabled(Context context, boolean isDialogEnabled) {
		saveBoolean(context, "pref_settings_continue_dialog", isDialogEnabled);
	}
	
	/**
	 * Push message, music and effect default to true. Every other key, listed or not, defaults to
	 * false. A stored value always wins over the default. The key must be non-null, because equals
	 * is called on it.
	 */
	private static boolean getSetting(Context context, String key) {
		SharedPreferences pref = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		boolean defaultValue = false;

		if (key.equals("pref_settings_push_message") || key.equals("pref_settings_music") || key.equals("pref_settings_effect")) {
			defaultValue = true;
		} else if (key.equals("pref_settings_continue")) {
				defaultValue = false;
		} else if (key.equals("pref_settings_continue_dialog")) {
			defaultValue = false;
		} else if (key.equals("pref_settings_contents_view_lock_rotation")) {
			defaultValue = false;
		} else if (key.equals("pref_settings_contents_view_status_rotation")) {
			defaultValue = false;
		}
		
		return pref.getBoolean(key, defaultValue);
	}

	/**
	 * Only the five check-box IDs map to keys. Any other ID gives null, which every caller skips
	 * through TextUtils.isEmpty.
	 */
	private static String prefKeyForId(int id) {
		String key = null;

		switch (id) {
			case R.id.settings_push_message:
				key = "pref_settings_push_message";
				break;
			case R.id.settings_music:
				key = "pref_settings_music";
				break;
			case R.id.settings_effect:
				key = "pref_settings_effect";
				break;
			case R.id.settings_continue:
				key = "pref_settings_continue";
				break;
			case R.id.settings_continue_dialog:
				key = "pref_settings_continue_dialog";
				break;
		}

		return key;
	}

	Handler handler = new SettingsHandler(this);

	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
		// The sound plays on every change, including ones caused by setChecked in initCheckBox or
		// in the label click.
		SoundPlayer.getInstance().playSound(this, R.raw.e240798_xdimebagx_button_plastic_2_4);

		String key = prefKeyForId(checkBox.getId());

		if (!TextUtils.isEmpty(key)) {
			saveBoolean(this, key, isChecked);

			// Saving continue first means updateContinueDialogCheckbox reads the new value.
			if (TextUtils.equals(key, "pref_settings_continue")) {
				updateContinueDialogCheckbox();
			}
		}

        // Only push, music and effect are reported; continue toggles are saved but not sent.
        switch (checkBox.getId()) {
            case R.id.settings_push_message:
                AnalyticsTracker.getInstance().sendEvent(this, SettingsActivity.class.getSimpleName(), "Settings", "Push Notification", isChecked?"On":"Off");
                break;
            case R.id.settings_music:
                AnalyticsTracker.getInstance().sendEvent(this, SettingsActivity.class.getSimpleName(), "Settings", "BGM", isChecked?"On":"Off");
                break;
            case R.id.settings_effect:
                AnalyticsTracker.getInstance().sendEvent(this, SettingsActivity.class.getSimpleName(), "Settings", "Sound Effect", isChecked?"On":"Off");
                break;
        }
	}

    /**
     * The continue-dialog box can be clicked only while continue is stored true. Its own stored
     * value is left unchanged.
     */
    private void updateContinueDialogCheckbox() {
		CheckBox continueDialog = (CheckBox) findViewById(R.id.settings_continue_dialog);

		continueDialog.setEnabled(getSetting(this, "pref_settings_continue"));

	}

    /**
     * Called from onCreate and again from every onResume. This keeps visibility, enabled states
     * and check boxes in line with AppConfig, the redeemed flag and stored settings after
     * returning from another screen.
     */
    private void initViews() {
		initCheckBox(R.id.settings_push_message);
		initCheckBox(R.id.settings_music);
		initCheckBox(R.id.settings_effect);
        initCheckBox(R.id.settings_continue);
        initCheckBox(R.id.settings_continue_dialog);

		LinearLayout restore = (LinearLayout) findViewById(R.id.settings_restore);
		LinearLayout review = (LinearLayout) findViewById(R.id.settings_review);
		LinearLayout mail = (LinearLayout) findViewById(R.id.settings_mail);
		LinearLayout redeem = (LinearLayout) findViewById(R.id.settings_redeem);
		
		LinearLayout push = (LinearLayout) findViewById(R.id.settings_push);
        LinearLayout music = (LinearLayout) findViewById(R.id.settings_bgm);
		LinearLayout effects = (LinearLayout) findViewById(R.id.settings_effects);
		LinearLayout continuous = (LinearLayout) findViewById(R.id.settings_continuous);
        
        ImageView help = (ImageView) findViewById(R.id.settings_infomation);
        
        ImageView restoreIcon = (ImageView) findViewById(R.id.setting_restore_icon);
        ImageView redeemIcon = (ImageView) findViewById(R.id.setting_redeem_icon);
        TextView restoreTitle = (TextView) findViewById(R.id.setting_restore_title);
        TextView redeemTitle = (TextView) findViewById(R.id.setting_redeem_title);

		if (!AppConfig.showRestore) {
			restore.setVisibility(View.GONE);
		}

		if (!AppConfig.showReview) {
			review.setVisibility(View.GONE);
		}

		if (!AppConfig.showMail) {
			mail.setVisibility(View.GONE);
		}

		if (!AppConfig.showRedeem) {
			redeem.setVisibility(View.GONE);
		}

		if(!AppConfig.showPush) {
			push.setVisibility(View.GONE);
		}
		
		if(!AppConfig.showMusic) {
			music.setVisibility(View.GONE);
		}
		
		if(!AppConfig.showEffects) {
			effects.setVisibility(View.GONE);
		}

		if(!AppConfig.showContinuous) {
			continuous.setVisibility(View.GONE);
		}

        if(!AppConfig.showInformation) {
            help.setVisibility(View.GONE);
        }
        
        // There is no else branch, so rows disabled here stay disabled for this instance even if
        // the flag later reads false.
        if(RedeemCodeActivity.redeemed) {
        	redeem.setEnabled(false);
        	restore.setEnabled(false);
        	
        	redeemIcon.setEnabled(false);
        	restoreIcon.setEnabled(false);
        	
        	restoreTitle.setTextColor(Color.parseColor("#c2c2c2"));
        	redeemTitle.setTextColor(Color.parseColor("#c2c2c2"));
        }

        updateContinueDialogCheckbox();
        
		// hideSettingsBox takes priority. When it is set, the box and the info icon are hidden
		// whatever showSettingsBox says.
		if (AppConfig.hideSettingsBox) {
			LinearLayout box_bg_1 = (LinearLayout) findViewById(R.id.settings_box_bg_1);
			ImageView info = (ImageView) findViewById(R.id.settings_infomation);
			
			box_bg_1.setVisibility(View.GONE);
			info.setVisibility(View.GONE);
		} else {
			if (!AppConfig.showSettingsBox) {
				LinearLayout box_bg_1 = (LinearLayout) findViewById(R.id.settings_box_bg_1);
				box_bg_1.setVisibility(View.GONE);
			}
		}
	}

	public static void setLockRotation(Context context, boolean b) {
		saveBoolean(context, "pref_settings_contents_view_lock_rotation", b);
	}

	public static void setStatusRotation(Context context, boolean b) {
		saveBoolean(context, "pref_settings_contents_view_status_rotation", b);
	}
	
	/**
	 * Public with a View argument and not registered anywhere in this class, so it is meant to be
	 * bound as a layout click handler.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.settings_home: {
				SoundPlayer.getInstance().playSound(this, R.raw.e191753_fins_button_6);
				finish();
				break;
			}
			
			case R.id.settings_infomation: {
				SoundPlayer.getInstance().playSound(this, R.raw.e146717_fins_button);
				
				// The dialog is shown only while infoDialog is null. This class never sets it back
				// to null itself.
				if(infoDialog == null) {
					infoDialog = new InfoDialog(this);
					infoDialog.setOnDismissListener(new SettingsDismissUpdate(this));
					infoDialog.show();
			    }
				break;
			}
			
			case R.id.settings_restore: {
                AnalyticsTracker.getInstance().sendEvent(this, SettingsActivity.class.getSimpleName(), "Settings", "Restore", "Restore");
				SoundPlayer.getInstance().playSound(this, R.raw.e251390_deadsillyrabbit_button_hover_mp3);
				// Restore needs a network connection. Without one, only the string_key_650 alert
				// appears.
				if(!ConnectivityChecker.isNetworkAvailable(this)) {
					showAlert(R.string.string_key_650);
				} else {
					    // 自动检测本地未下载成功的文件数量
					    int cnt = PartDownloadStore.getInstance(this).countParts(this, "_Status= 'false'");
					    // Any part stored with _Status 'false' blocks restore and shows a message
					    // instead. The restore confirmation opens only when there are zero such
					    // parts.
					    if (cnt > 0) {
						    showMessage(getString(R.string.string_key_560));
					    } else {

                            restoreDialog = new MessageDialog(this, R.string.string_key_570, R.string.string_key_610, R.string.string_key_640, new SettingsPurchaseCallback(this));
                            restoreDialog.setOnDismissListener(new SettingsDismissRestart(this));
                            restoreDialog.show();
                        }
				}
				break;
			}
			
			case R.id.settings_review: {
                AnalyticsTracker.getInstance().sendEvent(this, SettingsActivity.class.getSimpleName(), "Settings", "Write Review", "Write Review");
				SoundPlayer.getInstance().playSound(this, R.raw.e251390_deadsillyrabbit_button_hover_mp3);
				Intent review = new Intent(Intent.ACTION_VIEW);
				// The market URI opens the store page for this package. startActivity throws
				// ActivityNotFoundException if no app handles it.
				review.setData(Uri.parse("market://details?id=" + getPackageName()));
				startActivity(review);
				
				break;
			}
			
			case R.id.settings_mail: {
                AnalyticsTracker.getInstance().sendEvent(this, SettingsActivity.class.getSimpleName(), "Settings", "Email", "Email");
				SoundPlayer.getInstance().playSound(this, R.raw.e251390_deadsillyrabbit_button_hover_mp3);
				// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail.
				Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "android@support.example", null));
				mail.putExtra(Intent.EXTRA_SUBJECT, "[Young Learners Classic Readers 3]");
				startActivity(Intent.createChooser(mail, "Send email"));
				break;
			}
			case R.id.settings_redeem: {
				if(!ConnectivityChecker.isNetworkAvailable(this)) {
					showAlert(R.string.string_key_650);
				} else {
					startActivity(new Intent(this, RedeemCodeActivity.class));
				}
				
				break;
			}
            // Tapping the label flips the box only while continue is on. The setChecked call then
            // runs onCheckedChanged, which saves the new value.
            case R.id.settings_continue_dialog_text:
                if(getSetting(this, "pref_settings_continue")) {
	                CheckBox continue_dialog = (CheckBox) findViewById(R.id.settings_continue_dialog);
                    boolean isEnabled = isContinueDialogEnabled(this);
	                continue_dialog.setChecked(!isEnabled);
			    }
                break;
		}
	}

	/**
	 * runOnUiThread lets this be called from any thread. Unlike showAlert, it does not set
	 * alertDialog itself, so it does not block later messages.
	 */
	void showMessage(String msg) {
        if(alertDialog == null) {
            runOnUiThread(new ShowMessageDialogRunnable(this, msg));
        }
	}
	
	private void showAlert(int message) {
		if(alertDialog == null) {
	        // Passes -1 as the second text ID and no callback. alertDialog stays set until the
	        // dismiss listener runs, so alerts do not stack.
	        alertDialog = new MessageDialog(this, message, -1, R.string.string_key_600, null);
	        alertDialog.setOnDismissListener(new SettingsDialogReset(this));
	        alertDialog.show();
		}
	}

	static void refreshAmazonPurchases() {
		com.amazon.device.iap.b.b();
	}

	static void requestPurchasedItems(SettingsActivity activity) {
		// The callback is given the activity so the results can be handled against it.
		BillingManager.getInstance().requestPurchasedItems(new SettingsMarketCallback(activity));
	}

	/**
	 * Every entry is the same number and id. For example, productCount 3, number 5 and id "p5"
	 * give numbers [5,5,5] and ids ["p5","p5","p5"].
	 */
	static void showProductDialog(SettingsActivity activity, int productNumber, String productId) {
		if (activity.listDialog == null) {
			ArrayList numbers = new ArrayList();
			ArrayList ids = new ArrayList();
			for (int i = 0; i < AppConfig.productCount; i++) {
				numbers.add(Integer.valueOf(productNumber));
				ids.add(productId);
			}
			// When a 0 entry exists, drop every non-zero entry after the first
			if (numbers.contains(0)) {
				// The loop walks backwards and stops before index 0. Removals therefore do not
				// shift indices still to be visited, and the first entry is always kept. For
				// example, [3,0,7] becomes [3,0]: 7 is removed, 0 stays, and 3 at index 0 stays.
				for (int i = numbers.size() - 1; i > 0; i--) {
					if (((Integer) numbers.get(i)).intValue() != 0) {
						numbers.remove(i);
						ids.remove(i);
					}
				}
			}
			// When the first billing item is purchased, the dialog gets only that item's product
			// ID and the built ids list is not used.
			if (((MarketItem) activity.billingItems.get(0)).isPurchased()) {
				activity.listDialog = new DownloadDialog(activity, ((MarketItem) activity.billingItems.get(0)).getProductId());
				activity.listDialog.setOnDismissListener(new SettingsRefreshOnDismiss(activity));
				activity.listDialog.show();
			} else {
				activity.listDialog = new DownloadDialog(activity, ids);
				activity.listDialog.setOnDismissListener(new SettingsRefreshOnDismissAlt(activity));
				activity.listDialog.show();
			}
		}
	}

	static void showRestoredProducts(SettingsActivity activity) {
		// An empty list gives the string_key_660 alert, and items with none purchased give the
		// string_key_550 alert. Otherwise a DownloadDialog opens once while listDialog is null.
		if (activity.billingItems.size() == 0) {
			activity.showAlert(R.string.string_key_660);
		} else {
			boolean hasPurchased = false;
			for (int i = 0; i < activity.billingItems.size(); i++) {
				if (((MarketItem) activity.billingItems.get(i)).isPurchased()) {
					hasPurchased = true;
				}
			}
			if (!hasPurchased) {
				activity.showAlert(R.string.string_key_550);
			} else if (activity.listDialog == null) {
				ArrayList numbers = new ArrayList();
				ArrayList ids = new ArrayList();
				for (int i = 0; i < activity.billingItems.size(); i++) {
					MarketItem item = (MarketItem) activity.billingItems.get(i);
					// Only purchased items are listed. Their purchase data is the 16 character
					// download code: 14 prefix characters followed by the product number, so
					// "...12" gives 12.
					if (item.isPurchased()) {
						// Purchase data shorter than 14 characters throws
						// StringIndexOutOfBoundsException, and a non-numeric tail throws
						// NumberFormatException. Neither is caught here.
						numbers.add(Integer.valueOf(Integer.parseInt(item.getPurchaseData().substring(14))));
						ids.add(item.getPurchaseData());
					}
				}
				// When a 0 entry exists, drop every non-zero entry after the first
				if (numbers.contains(0)) {
					// This uses the same backward filter as showProductDialog. ids is trimmed at
					// the same indices, so it stays aligned with numbers.
					for (int i = numbers.size() - 1; i > 0; i--) {
						if (((Integer) numbers.get(i)).intValue() != 0) {
							numbers.remove(i);
							ids.remove(i);
						}
					}
				}
				if (((MarketItem) activity.billingItems.get(0)).isPurchased()) {
					// Unlike showProductDialog, the single-item case here passes the purchase
					// data, not the product ID.
					activity.listDialog = new DownloadDialog(activity, ((MarketItem) activity.billingItems.get(0)).getPurchaseData());
					activity.listDialog.setOnDismissListener(new SettingsRefreshOnDismissSecond(activity));
					activity.listDialog.show();
				} else {
					activity.listDialog = new DownloadDialog(activity, ids);
					activity.listDialog.setOnDismissListener(new SettingsRefreshOnDismissThird(activity));
					activity.listDialog.show();
				}
			}
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);
		initViews();
		
		// An IapResponseHandler with a SettingsStatusListener as its updates callback is passed,
		// with the application context, to com.amazon.device.iap.b.a.
		if (AppConfig.useAmazonIap) {
			IapResponseHandler iapResponseHandler = new IapResponseHandler();
            SettingsStatusListener settingsStatusListener = new SettingsStatusListener(this);
			iapResponseHandler.setUpdatesCallback(settingsStatusListener);
			

			Context context = getApplicationContext();
            com.amazon.device.iap.b.a(context, iapResponseHandler);
		}
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
		
		// The Amazon branch makes two library calls on every resume. The other branch clears
		// billingItems before any request, dropping results from an earlier resume.
		if (AppConfig.useAmazonIap) {
			com.amazon.device.iap.b.a();
			com.amazon.device.iap.b.b();
		} else {
            billingItems = new ArrayList();

            // The request is sent only when isSupported returns false. The casts require the
            // application object to be a SetAppApplication, and any exception from sendRequest is
            // swallowed.
            if(!BillingManager.getInstance().isSupported()) {
		        String key = ((SetAppApplication)getApplicationContext()).getLicenseKey();
		        ArrayList ids = ((SetAppApplication)getApplicationContext()).getPageNames();
                GoogleBillingRequest request = new GoogleBillingRequest(this, key, ids);

                try {
                    BillingManager.getInstance().sendRequest(this, request);
				} catch (Exception e) {
					// Do Nothing
				}
            }
		}
		
	    // initViews runs again on every resume, so the first start runs it twice, once from
	    // onCreate and once here.
	    initViews();
    }
}
