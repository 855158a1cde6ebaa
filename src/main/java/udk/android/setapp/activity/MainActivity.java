/*
 * Runs the main screen of a content set: a cover shelf in SetAppLayout reports taps, long presses,
 * edit-mode changes and toggles back to this activity through its listener interfaces. A cover tap
 * in onClick checks for a cached file and the static tag lists, then shows the read or start
 * buttons, a sample or purchase prompt, or a buy dialog. Buying first checks the network, then
 * downloads directly when everything is unlocked, uses the Amazon store calls when that store is
 * configured, or else sets up Google billing, queries items and purchases. openContents starts a
 * viewer with request code 101, and onActivityResult can turn that result back into a buy dialog.
 * AppConfig.pageCount is padded to an even number in onCreate and restored in onDestroy, and the
 * single alertDialog field keeps more than one message dialog from opening at once.
 */
package udk.android.setapp.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.AppConfig;
import udk.android.setapp.SetAppApplication;
import udk.android.setapp.core.AnalyticsTracker;
import udk.android.setapp.core.ConnectivityChecker;
import udk.android.setapp.core.IapResponseHandler;
import udk.android.setapp.core.PageFiles;
import udk.android.setapp.core.SoundPlayer;
import udk.android.setapp.dialog.FullBuyDialog;
import udk.android.setapp.dialog.BuyDialogListener;
import udk.android.setapp.dialog.DownloadDialog;
import udk.android.setapp.dialog.FileDownloadDialog;
import udk.android.setapp.dialog.EventDialog;
import udk.android.setapp.dialog.MessageDialog;
import udk.android.setapp.dialog.PartBuyDialog;
import udk.android.setapp.dialog.SampleBuyDialog;
import udk.android.setapp.params.ContentsViewParams;
import udk.android.setapp.partdownload.PartDownloadStore;
import udk.android.setapp.view.EditModeListener;
import udk.android.setapp.view.SetAppLayout;
import udk.android.setapp.view.ToggleListener;
import udk.android.setapp.view.ViewClickListener;
import udk.android.setapp.view.ViewSelectListener;
import udk.android.lib.billing.BillingManager;
import udk.android.lib.billing.market.MarketItem;
import udk.android.lib.billing.market.google.GoogleBillingRequest;

/**
 * Registered in onResume as SetAppLayout's content, extra, thumbnail and callback listener, so
 * shelf events arrive here and not in the layout itself.
 */
public class MainActivity extends Activity implements BuyDialogListener, EditModeListener, ToggleListener, ViewClickListener, ViewSelectListener
{
    boolean initFlag = false;
    /**
     * When true, onClick moves the floating button box down by the height of bot_container.
     */
    boolean bottomOffsetEnabled = false;
    /**
     * Receives the strings that sendHandlerMessage posts, so other threads can hand text to
     * MainMessageHandler.
     */
    Handler messageHandler = new MainMessageHandler(this);
    private RelativeLayout mainContainer;
    ImageButton buyAllButton;
    private ImageButton moreAppsButton;
    private ImageButton startButton;
    private ImageButton trashButton;
    private ImageButton editButton;
    private ImageButton backButton;
    ImageButton selDeleteButton;
    LinearLayout normalModeLayout;
    LinearLayout editModeLayout;
    RelativeLayout bottomContainer;
    FrameLayout titleBackground;
    LinearLayout dropTarget;
    LinearLayout topMenuLayout;
    FrameLayout dimmLayout;
    /**
     * Reset to 0 in each onResume.
     */
    int currentIndex;
    private ImageButton moveButton;
    FrameLayout buttonContainer;
    private View.OnDragListener dragListener = new DragListener(this);
    ImageView thumbView;
    /**
     * Static, so it outlives this instance; set when a locked cover is tapped and cleared in
     * onCreate.
     */
    public static boolean purchasePending;
    boolean initialized;
    /**
     * Static tag lists that route a cover tap in onClick; onCreate appends to them, trialTags gets
     * "00" and sampleTags gets "01" through "09".
     */
    public static ArrayList lockedTags = new ArrayList();
    public static ArrayList trialTags = new ArrayList();
    public static ArrayList sampleTags = new ArrayList();
    public enum EDIT_MODE
    {
        NORMAL, EDIT;
    }

    /**
     * Starts as NORMAL in onCreate; cover taps and long-press drags are ignored in any other mode.
     */
    EDIT_MODE editMode;
    Context context;
    /**
     * Shared by showPurchaseDialog, openContents and showNetworkError; each of them does nothing
     * while this field is non-null.
     */
    MessageDialog alertDialog;
    FileDownloadDialog sampleDialog;
    DownloadDialog infoDialog;
    /**
     * Static flag set when a sample-tagged cover is tapped just before checkPurchaseStatus runs.
     */
    public static boolean contentPending;
    ImageView compassView;
    /**
     * True only while onCreate has bumped an odd AppConfig.pageCount by one; updateCompass and
     * onDestroy read it to work back to the unpadded count.
     */
    public static boolean pageCountPadded;
    SetAppLayout setAppLayout;
    ImageView guideView;
    ImageView patternView;
    /**
     * Attached to dimmLayout, the dim overlay shown behind the floating button box.
     */
    View.OnClickListener dimmClickListener = new ReadClickListener(this);

    void showPurchaseDialog(String tag, boolean playTap)
    {
        // A tap while a message dialog is already open is ignored, not queued.
        if (this.alertDialog == null)
        {
            this.alertDialog = new MessageDialog(this.context, R.string.string_key_53, R.string.string_key_610, R.string.string_key_600, new ContentsDialogCallback(this, tag, playTap));
            this.alertDialog.setOnDismissListener(new DialogDismissListener(this));
            this.alertDialog.show();
        }
    }

    /**
     * Serves the toolbar buttons (buy all, settings, more apps, start, trash, move, edit, back,
     * selective delete).
     */
    private View.OnClickListener toolbarClickListener = new MainClickListener(this);
    /**
     * Serves the buttons inside the floating button box and its read, sample, purchase, download
     * and start containers.
     */
    private View.OnClickListener modeClickListener = new InAppClickListener(this);

    /**
     * Returns the text of a message that refuses a purchase, or null if the purchase may go ahead.
     * paramInt 0 means the full set; any other value means a single part.
     */
    String findPurchasedMessage(ArrayList paramArrayList, int paramInt)
    {
        String str;
        if (paramArrayList != null && paramArrayList.size() > 0)
        {
            ArrayList localArrayList = new ArrayList();
            for (int i = 0; i < paramArrayList.size(); i++)
            {
                if (((MarketItem)paramArrayList.get(i)).isOwned())
                    localArrayList.add(((MarketItem)paramArrayList.get(i)).getProductId());
            }
            // Only owned items count; the product ids of owned items are gathered into
            // localArrayList before the checks below.
            str = null;
            if (paramInt == 0)
            {
                // the full set is refused once any single content has been bought
                for (int j = 1; j <= AppConfig.pageCount; j++)
                {
                    if (localArrayList.contains(getPackageName() + ".content" + j))
                    {
                        str = getString(R.string.string_key_170);
                        break;
                    }
                }
            } else if (localArrayList.contains(getPackageName() + ".complete"))
            {
                str = getString(R.string.string_key_160);
            }
        } else
        {
            // A null or empty item list gives this fixed text and not null, so callers treat it as
            // a refusal.
            str = "Unknown Exception";
        }
        return str;
    }

    /**
     * A list of more than one path opens LoadContentsActivity as a "Chain". A single path opens
     * ContentsViewerActivity. autoPlay turns on auto play and picks the analytics label.
     */
    final void openContents(ArrayList paths, boolean autoPlay, boolean sampleFile, String sampleTag)
    {
        // When the continue dialog setting is on, the viewer is launched from ViewerLaunchCallback
        // after the user answers; otherwise it is launched at once below.
        boolean bool = SettingsActivity.isContinueDialogEnabled(this.context);
        String str1 = paths.size() > 1 ? "Chain" : "Single";
        String str2 = autoPlay ? "Auto Play" : "Manual Play";

        AnalyticsTracker.getInstance().sendEvent(this, "MainActivity", "Contents", str1, str2);

        if (bool)
        {
            if (this.alertDialog == null)
            {
                this.alertDialog = new MessageDialog(this.context, R.string.string_key_350, R.string.string_key_370, R.string.string_key_380, new ViewerLaunchCallback(this, paths, autoPlay, sampleFile, sampleTag));
                this.alertDialog.showCheckBox(!bool);
                this.alertDialog.setOnDismissListener(new FirstDialogDismissListener(this));
                this.alertDialog.show();
            }
        } else
        {
            // Page index 0 opens the viewer on the first path; request code 101 is the one
            // onActivityResult checks for a sample-buy result.
            Intent intent = new Intent(this.context, getViewerClass(paths));
            intent.putExtra("EXTRA_DATA_FILES", new ContentsViewParams(paths, 0, autoPlay, SettingsActivity.isContinueEnabled(this), sampleFile, sampleTag));
            startActivityForResult(intent, 101);
        }
    }

    void applyPatternBackground(int width)
    {
        // Decodes the cached background image; the pattern is cropped and scaled to fit the given
        // screen width.
        Bitmap source = BitmapFactory.decodeFile(getFilesDir() + "content_render_bg.png");
        int i = source.getWidth() / 10;
        int j = source.getHeight() / 10;
        // cut a tenth off every side, then scale to the given width
        Bitmap cropped = Bitmap.createBitmap(source, i, j, source.getWidth() - i * 2, source.getHeight() - j * 2);
        // Keeps the aspect ratio: for a 1000x800 source, i=100 and j=80 give an 800x640 crop, and
        // width 400 gives 400x320.
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, width, (int)((float)cropped.getHeight() * width / cropped.getWidth()), false);
        this.patternView.setImageBitmap(scaled);
    }

    /**
     * Hands the text to messageHandler, so the handler's looper thread deals with it and not the
     * caller's thread.
     */
    void sendHandlerMessage(String text)
    {
        Message message = Message.obtain();
        message.obj = text;
        this.messageHandler.sendMessage(message);
    }

    /**
     * contentNumber is 1-based and the resource suffix is 0-based and two digits, so 3 reads
     * "contents_type02". A missing name gives id 0, and getString then throws
     * Resources.NotFoundException.
     */
    public static boolean isWbType(Context context, int contentNumber)
    {
        String str = String.format("%02d", new Object[]{Integer.valueOf(contentNumber - 1)});
        return context.getString(context.getResources().getIdentifier(new StringBuilder().append("contents_type").append(str).toString(), "string", context.getPackageName())).equals("WB");
    }

    /**
     * Any size other than exactly 1, including an empty list, picks LoadContentsActivity.
     */
    static Class getViewerClass(ArrayList paths)
    {
        return paths.size() == 1 ? ContentsViewerActivity.class : LoadContentsActivity.class;
    }

    /**
     * paramInt 0 opens the full-set buy dialog; any other value is a 1-based content number for a
     * part buy. Parts whose status is 'false' in PartDownloadStore block both dialogs and show a
     * toast instead.
     */
    private void checkPurchaseStatus(int paramInt)
    {
        if (!ConnectivityChecker.isNetworkAvailable(this.context))
            showNetworkError();
        else
        {
            if (PartDownloadStore.getInstance(this).countParts(this, "_Status= 'false'") > 0)
            {
                showToast(getString(R.string.string_key_560));
            } else if (paramInt == 0)
            {
                new FullBuyDialog(this, this, paramInt).show();
            } else
            {
                new PartBuyDialog(this, this, paramInt).show();
            }
        }
    }

    /**
     * Posts to the UI thread, so it may be called from billing or download callbacks running on
     * other threads.
     */
    void showToast(String message)
    {
        runOnUiThread(new ErrorDialogRunnable(this, message));
    }

    /**
     * Same lookup as isWbType but for the contents_toolbarNN string, true only when that string
     * equals "ON".
     */
    public static boolean isToolbarOn(Context context, int contentNumber)
    {
        String str = String.format("%02d", new Object[]{Integer.valueOf(contentNumber - 1)});
        return context.getString(context.getResources().getIdentifier(new StringBuilder().append("contents_toolbar").append(str).toString(), "string", context.getPackageName())).equals("ON");
    }

    /**
     * If billing is not set up yet, the setup request carries the license key and page names, and
     * BillingCallback keeps paramInt so the purchase can carry on after setup.
     */
    final void purchaseAndOpen(int paramInt)
    {
        if (!ConnectivityChecker.isNetworkAvailable(this.context))
            showNetworkError();
        else if (!BillingManager.getInstance().isSetupDone())
        {
            GoogleBillingRequest localGoogleBillingRequest = new GoogleBillingRequest(this, SetAppApplication.getLicenseKey(), ((SetAppApplication)getApplicationContext()).getPageNames());
            BillingManager.getInstance().setup(this, localGoogleBillingRequest, new BillingCallback(this, paramInt));
        } else
            purchaseContent(paramInt);
    }

    /**
     * Reads contents_duplexNN with the same 1-based to 0-based mapping as isWbType; true only when
     * the string equals "TRUE".
     */
    public static boolean isDuplex(Context context, int contentNumber)
    {
        String str = String.format("%02d", new Object[]{Integer.valueOf(contentNumber - 1)});
        return context.getString(context.getResources().getIdentifier(new StringBuilder().append("contents_duplex").append(str).toString(), "string", context.getPackageName())).equals("TRUE");
    }

    /**
     * Shows and animates the compass, with a sound, while any part in PartDownloadStore still has
     * status 'false'; otherwise it resets the compass to its static drawable and hides it.
     */
    final void updateCompass()
    {
        if (PartDownloadStore.getInstance(this).countParts(this.context, "_Status= 'false'") > 0)
        {
            this.compassView.setVisibility(View.VISIBLE);
            SoundPlayer.getInstance().playSound(this.context, R.raw.e172203_fins_menu_button);
            this.compassView.setBackgroundResource(R.anim.compass_animation);
            AnimationDrawable localAnimationDrawable = (AnimationDrawable)this.compassView.getBackground();
            if (localAnimationDrawable != null)
                localAnimationDrawable.start();
            int i;

            // Undoes the even-padding from onCreate; a real count of 9, padded to 10, still gives
            // 9 here.
            if (pageCountPadded)
            {
                i = AppConfig.pageCount - 1;
            } else
            {
                i = AppConfig.pageCount;
            }
            compassView.setOnClickListener(new BuyClickListener(this, i));
        } else
        {
            this.compassView.setBackgroundResource(R.drawable.main_btn_compass);
            this.compassView.setVisibility(View.GONE);
        }
    }

    /**
     * Second step of the Google billing path: BillingItemListCallback receives the queried items
     * together with paramInt.
     */
    final void purchaseContent(int paramInt)
    {
        if (!ConnectivityChecker.isNetworkAvailable(this.context))
            showNetworkError();
        else
            BillingManager.getInstance().queryItems(new BillingItemListCallback(this, paramInt));
    }

    /**
     * Asset mode reads the PDF from the APK's assets; otherwise the path is treated as a file on
     * storage.
     */
    void openPdf(String path)
    {
        if (AppConfig.assetMode)
            PDFViewActivity.openAsset(this, path);
        else
            PDFViewActivity.openFile(this, new File(path));
    }

    /**
     * Hides the button box, each of its six button containers and the dim overlay, so the next
     * cover tap starts from a blank state.
     */
    final void hideButtons()
    {
        this.buttonContainer.setVisibility(View.GONE);
        ((LinearLayout)findViewById(R.id.read_btn_container)).setVisibility(View.GONE);
        ((LinearLayout)findViewById(R.id.sample_btn_container)).setVisibility(View.GONE);
        ((LinearLayout)findViewById(R.id.purchase_btn_container)).setVisibility(View.GONE);
        ((LinearLayout)findViewById(R.id.start_btn_container)).setVisibility(View.GONE);
        ((LinearLayout)findViewById(R.id.down_btn_container)).setVisibility(View.GONE);
        ((LinearLayout)findViewById(R.id.read_btn_container_edubest)).setVisibility(View.GONE);
        this.dimmLayout.setVisibility(View.GONE);
    }

    /**
     * Shown with no body text (-1) and no callback; like the other dialogs it does nothing while
     * alertDialog is set.
     */
    final void showNetworkError()
    {
        if (this.alertDialog == null)
        {
            this.alertDialog = new MessageDialog(this.context, R.string.string_key_650, -1, R.string.string_key_600, null);
            this.alertDialog.setOnDismissListener(new SecondDialogDismissListener(this));
            this.alertDialog.show();
        }
    }

    /**
     * Shows the animated guide over the dim layer on every onCreate; HintAnimationView receives
     * the animation and the view, and tapping the guide goes to StopAnimationClickListener.
     */
    void showGuide()
    {
        this.guideView = (ImageView)findViewById(R.id.iv_guide);
        this.dimmLayout.setVisibility(View.VISIBLE);
        this.guideView.setVisibility(View.VISIBLE);
        this.guideView.setImageResource(R.anim.main_ani_guide);
        AnimationDrawable animation = (AnimationDrawable)this.guideView.getDrawable();
        animation.start();
        animation.setCallback(new HintAnimationView(this, animation, this.guideView));
        this.guideView.setOnClickListener(new StopAnimationClickListener(this));
    }

    /**
     * Counts the children of dropTarget, the strip that holds covers dragged out of the shelf.
     */
    public final int getThumbCount()
    {
        return this.dropTarget.getChildCount();
    }

    /**
     * BuyDialogListener callback. paramInt 0 is the full set; other values are 1-based content
     * numbers.
     */
    @Override
    public final void onPartPurchase(int paramInt)
    {
        if (!ConnectivityChecker.isNetworkAvailable(this.context))
            showNetworkError();
        else if (AppConfig.allUnlocked || RedeemCodeActivity.redeemed)
        {
            // With everything unlocked or redeemed, no store is involved and the content is
            // downloaded at once; sampleDialog being non-null blocks a second download dialog.
            if (this.sampleDialog == null)
            {
                // Download tags are 0-based, so content 3 becomes "02".
                String str = String.format("%02d", new Object[]{Integer.valueOf(paramInt - 1)});
                this.sampleDialog = new FileDownloadDialog(this.context, str, false);
                this.sampleDialog.setOnDismissListener(new MainDismissListener(this, str));
                this.sampleDialog.show();
            }
        } else if (AppConfig.amazonStore)
        {
            if (ConnectivityChecker.isNetworkAvailable(this.context))
            {
                // Unlike the download tag, the store product id keeps paramInt as is: content 3
                // gives ".content03", and 0 gives ".complete".
                String str = paramInt == 0
                        ? new StringBuilder().append(getPackageName()).append(".complete").toString()
                        : new StringBuilder().append(getPackageName()).append(".content").append(String.format("%02d", new Object[]{Integer.valueOf(paramInt)})).toString();
                com.amazon.device.iap.b.a(str);
            } else
                showNetworkError();
        } else
        {
            purchaseAndOpen(paramInt);
        }
    }

    /**
     * paramInt 0 opens the whole-set info dialog; any other value is a 1-based content number for
     * a sample download, so content 5 uses tag "04".
     */
    public final void showSampleDialog(int paramInt, String paramString)
    {
        if (paramInt == 0)
        {
            if (this.infoDialog == null)
            {
                String.format("%02d", new Object[]{Integer.valueOf(0)});
                this.infoDialog = new DownloadDialog(this.context, paramString);
                this.infoDialog.setOnDismissListener(new MainReadDismissListener(this));
                this.infoDialog.show();
            }
        } else if (this.sampleDialog == null)
        {
            String str = String.format("%02d", new Object[]{Integer.valueOf(paramInt - 1)});
            this.sampleDialog = new FileDownloadDialog(this.context, str, paramString, false);
            this.sampleDialog.setOnDismissListener(new MainReadDismissListenerWithTag(this, str));
            this.sampleDialog.show();
        }
    }

    /**
     * Drag starts only in NORMAL mode; the clip carries the cover's tag, and the drag listener set
     * on the readbox in onCreate receives it.
     */
    @Override
    public final void onLongSelect(View view)
    {
        if (this.editMode == EDIT_MODE.NORMAL)
        {
            SoundPlayer.getInstance().playSound(this.context, R.raw.e120841_freemaster2_button_press);
            ClipData.Item item = new ClipData.Item((CharSequence)view.getTag());
            // Drag flags are 0, and the local state is null, so a drop handler can only read the
            // tag from the clip data.
            view.startDrag(new ClipData((CharSequence)view.getTag(), new String[]{"text/explain"}, item), new CoverDragShadowBuilder(this, view), null, 0);
        }
    }

    /**
     * Last step of the Google path; PurchaseCallback keeps both the item and paramInt for the
     * purchase result.
     */
    public final void purchaseItem(MarketItem paramMarketItem, int paramInt)
    {
        if (!ConnectivityChecker.isNetworkAvailable(this.context))
        {
            showNetworkError();
        } else
        {
            BillingManager.getInstance().purchase(this, paramMarketItem, new PurchaseCallback(this, paramMarketItem, paramInt));
        }
    }

    @Override
    public final void onEditModeChanged(EDIT_MODE mode)
    {
        editMode = mode;
    }

    /**
     * The selective delete button starts disabled in onCreate and is enabled only while the layout
     * reports a toggled selection.
     */
    @Override
    public final void onToggled(boolean enabled)
    {
        if (this.selDeleteButton != null)
            this.selDeleteButton.setEnabled(enabled);
    }

    /**
     * Linear scan of the dropTarget children, stopping at the first match; each child's tag must
     * be a non-null String, or the cast or equals call throws.
     */
    public final boolean hasThumb(String tag)
    {
        boolean bool = false;

        int i = 0;
        while (true)
        {
            int j = this.dropTarget.getChildCount();
            if (i >= j)
                break;

            String str = (String)this.dropTarget.getChildAt(i).getTag();
            if (str.equals(tag))
            {
                bool = true;
                break;
            }
            i += 1;
        }
        return bool;
    }

    /**
     * Sample preview for the cover last tapped, whose tag onClick stored on buttonContainer.
     */
    @Override
    public final void onPreview()
    {
        String str;
        Object localObject;
        SoundPlayer.getInstance().playSound(this.context, R.raw.e146717_fins_button);
        str = (String)this.buttonContainer.getTag();
        // Before the first cover tap there is no cover to preview.
        if (str == null)
            return;
        // The two digits of the tag are passed as separate numbers, so "03" gives 0 and 3.
        localObject = PageFiles.findSampleFileName(this.context, Integer.parseInt(str.substring(0, 1)), Integer.parseInt(str.substring(1, 2)));
        if (localObject != null)
        {
            localObject = new ArrayList();
            ((ArrayList)localObject).add(PageFiles.getSamplePagePath(this.context, (String)this.buttonContainer.getTag()));
            // A found sample opens in auto play and marked as a sample file, with the tag passed
            // on for the viewer's buy prompt.
            openContents((ArrayList)localObject, true, true, (String)this.buttonContainer.getTag());
        } else
        {
            SoundPlayer.getInstance().playSound(this.context, R.raw.e146717_fins_button);
            if (!ConnectivityChecker.isNetworkAvailable(this.context))
                showNetworkError();
            else
                showPurchaseDialog(str, true);
        }
    }

    public final void updateEditButton()
    {
        if (!this.setAppLayout.hasPurchasableItems())
            this.editButton.setEnabled(false);
        else
            this.editButton.setEnabled(true);
    }

    /**
     * Billing gets the result first; then a viewer started by openContents with code 101 that
     * finished with RESULT_OK (-1) carries a sample-buy mode and tag.
     */
    @Override
    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
    {
        if (BillingManager.getInstance().handleActivityResult(paramInt1, paramInt2, paramIntent))
        {
            super.onActivityResult(paramInt1, paramInt2, paramIntent);
        }
        if ((paramInt1 == 101) && (paramInt2 == -1))
        {
            SampleBuyDialog.SampleBuy localSampleBuy = (SampleBuyDialog.SampleBuy)paramIntent.getSerializableExtra("extra_sample_buy_mode");
            // The extra tag is 0-based and the buy dialogs take 1-based numbers: "03" becomes 4. A
            // mode whose ordinal is 2 asks for the full set (0) instead.
            int i = Integer.parseInt(paramIntent.getStringExtra("extra_sample_buy_tag")) + 1;
            checkPurchaseStatus(localSampleBuy.ordinal() == 2 ? 0 : i);
        }
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
    }

    /**
     * Only the cover thumbnail id is handled here; the button box and toolbar buttons have their
     * own listeners.
     */
    @Override
    public void onClick(View paramView)
    {
        switch (paramView.getId())
        {
        case R.id.img_thumbnail:
            if (this.editMode != EDIT_MODE.NORMAL)
                break;
            SoundPlayer.getInstance().playSound(this.context, R.raw.e146717_fins_button);
            String str = (String)paramView.getTag();
            Object localObject2;
            // In eduBest, allUnlocked or redeemed mode the cache is looked up by the whole tag as
            // one number; otherwise the tag's two digits are passed separately.
            if ((AppConfig.eduBest.booleanValue()) || (AppConfig.allUnlocked.booleanValue()) || (RedeemCodeActivity.redeemed.booleanValue()))
                localObject2 = PageFiles.findCachedFileName(context, 0, Integer.parseInt(str));
            else
                localObject2 = PageFiles.findCachedFileName(context, Integer.parseInt(str.substring(0, 1)), Integer.parseInt(str.substring(1, 2)));
            PageFiles.getPartDir(context, 0);
            this.buttonContainer.setTag(str);
            // Cover drawables are numbered from 1: tag "03" loads "coverimage04".
            this.thumbView.setBackgroundResource(getResources().getIdentifier("coverimage" + String.format("%02d", Integer.parseInt(str) + 1), "drawable", getPackageName()));
            Rect localRect = new Rect();
            paramView.getGlobalVisibleRect(localRect);
            int i = localRect.left;
            int j = localRect.top;
            int k = this.buttonContainer.getLayoutParams().width;
            int m = this.buttonContainer.getLayoutParams().height;
            // center the button box over the tapped cover
            int n = i - (k - (localRect.right - localRect.left)) / 2;
            int i1 = j - (m - (localRect.bottom - localRect.top)) / 2;
            int i2 = Integer.parseInt(str) + 1;
            if (bottomOffsetEnabled)
                i1 += ((RelativeLayout)findViewById(R.id.bot_container)).getHeight();
            // For a cover spanning x 100..300 with a 400-wide box, n = 100 - (400-200)/2 = 0; a
            // cover spanning y 50..350 with a 500-high box gives i1 = 50 - 100 = -50.
            this.buttonContainer.setX(n);
            this.buttonContainer.setY(i1);
            // In asset mode contents ship inside the APK, so every cover counts as available and
            // goes to the branch below.
            if (AppConfig.assetMode.booleanValue())
                localObject2 = "file://android_asset";
            // Available content: a WB type shows the start button, eduBest shows its own read
            // buttons, and any other shows the normal read buttons, each with the dim overlay.
            if (localObject2 != null)
            {
                if (isWbType(this.context, i2))
                {
                    this.dimmLayout.setVisibility(0);
                    this.buttonContainer.setVisibility(0);
                    ((LinearLayout)findViewById(R.id.start_btn_container)).setVisibility(0);
                } else if (AppConfig.eduBest.booleanValue())
                {
                    this.dimmLayout.setVisibility(0);
                    this.buttonContainer.setVisibility(0);
                    ((LinearLayout)findViewById(R.id.read_btn_container_edubest)).setVisibility(0);
                } else
                {
                    this.dimmLayout.setVisibility(0);
                    this.buttonContainer.setVisibility(0);
                    ((LinearLayout)findViewById(R.id.read_btn_container)).setVisibility(0);
                }
            }
            else if (lockedTags.contains(str))
            {
                // Locked covers go to a purchase prompt; with no network the error dialog is shown
                // and every button container is hidden.
                purchasePending = true;
                if (!ConnectivityChecker.isNetworkAvailable(this.context))
                {
                    showNetworkError();
                    this.buttonContainer.setVisibility(8);
                    hideButtons();
                } else
                {
                    showPurchaseDialog(str, false);
                }
            } else if (sampleTags.contains(str))
            {
                // A sample cover opens the part-buy flow for its 1-based number, e.g. tag "04"
                // gives 5.
                contentPending = true;
                checkPurchaseStatus(i2);
            } else if (trialTags.contains(str))
            {
                // A trial cover first needs the event dialog answered; after that it behaves like
                // a locked cover.
                if (!EventDialog.isReplyDone(this.context))
                {
                    hideButtons();
                    new EventDialog(this.context).show();
                } else if (!ConnectivityChecker.isNetworkAvailable(this.context))
                {
                    showNetworkError();
                    this.buttonContainer.setVisibility(8);
                    hideButtons();
                } else
                {
                    showPurchaseDialog(str, false);
                }
            } else if (AppConfig.eduBest.booleanValue())
            {
                // eduBest content without a cached file only offers the download button.
                this.buttonContainer.setVisibility(0);
                this.dimmLayout.setVisibility(0);
                ((LinearLayout)findViewById(R.id.down_btn_container)).setVisibility(0);
            } else
            {
                // Any other uncached cover opens the part-buy flow for its 1-based number.
                checkPurchaseStatus(i2);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Fills the static tag lists, pads the page count, binds every view and listener, applies the
     * AppConfig switches and ends by showing the guide animation.
     */
    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        this.context = this;

        // Each of the three loops splits a comma-separated list and appends every piece to a
        // static list; the lists are not cleared first.
        String[] arrayOfString1 = "".split(",");
        int j = arrayOfString1.length;
        int k = 0;
        while (k < j)
        {
            String str5 = arrayOfString1[k];
            lockedTags.add(str5);
            k += 1;
        }
        String[] arrayOfString2 = "00".split(",");
        int m = arrayOfString2.length;
        int n = 0;
        while (n < m)
        {
            String str4 = arrayOfString2[n];
            trialTags.add(str4);
            n += 1;
        }
        String[] arrayOfString3 = "01,02,03,04,05,06,07,08,09".split(",");
        int i1 = arrayOfString3.length;
        int i2 = 0;
        while (i2 < i1)
        {
            String str3 = arrayOfString3[i2];
            sampleTags.add(str3);
            i2 += 1;
        }
        // keep the page count even; undone in onDestroy
        if (AppConfig.pageCount % 2 != 0)
        {
            // An odd count such as 9 becomes 10; pageCountPadded records this so the extra slot
            // can be taken off again.
            AppConfig.pageCount = (1 + AppConfig.pageCount);
            pageCountPadded = true;
        } else
        {
            pageCountPadded = false;
        }
        // Views are only bound after setContentView; every findViewById below depends on this
        // order.
        setContentView(R.layout.activity_main);
        this.editMode = EDIT_MODE.NORMAL;
        this.mainContainer = ((RelativeLayout)findViewById(R.id.main_container));
        this.buyAllButton = ((ImageButton)findViewById(R.id.btn_buyall));
        this.compassView = ((ImageView)findViewById(R.id.compass));
        this.setAppLayout = (SetAppLayout)findViewById(R.id.set_app_layout);
        this.moreAppsButton = ((ImageButton)findViewById(R.id.btn_moreapps));
        this.initialized = true;
        this.startButton = ((ImageButton)findViewById(R.id.btn_start));
        this.trashButton = ((ImageButton)findViewById(R.id.btn_trash));
        this.editButton = ((ImageButton)findViewById(R.id.btn_edit));
        this.backButton = ((ImageButton)findViewById(R.id.btn_back));
        this.selDeleteButton = ((ImageButton)findViewById(R.id.btn_seldel));
        this.normalModeLayout = ((LinearLayout)findViewById(R.id.mode_normal));
        this.editModeLayout = ((LinearLayout)findViewById(R.id.mode_edit));
        this.bottomContainer = ((RelativeLayout)findViewById(R.id.bot_container));
        this.titleBackground = ((FrameLayout)findViewById(R.id.main_title_bg));
        this.topMenuLayout = ((LinearLayout)findViewById(R.id.top_menu));
        this.dropTarget = ((LinearLayout)findViewById(R.id.drop_target));
        this.dimmLayout = ((FrameLayout)findViewById(R.id.dimm_bg));
        this.moveButton = ((ImageButton)findViewById(R.id.btn_move));
        FrameLayout localFrameLayout = (FrameLayout)findViewById(R.id.readbox);
        this.buttonContainer = ((FrameLayout)findViewById(R.id.btn_container));
        this.thumbView = ((ImageView)findViewById(R.id.img_thumb));
        ((ImageButton)findViewById(R.id.btn_inapp_touch_read)).setOnClickListener(this.modeClickListener);
        ((ImageButton)findViewById(R.id.btn_inapp_word_block)).setOnClickListener(this.modeClickListener);
        ((ImageButton)findViewById(R.id.btn_sample_purchase)).setOnClickListener(this.modeClickListener);
        ((ImageButton)findViewById(R.id.btn_sample_view)).setOnClickListener(this.modeClickListener);
        ((ImageButton)findViewById(R.id.btn_purchase)).setOnClickListener(this.modeClickListener);
        ((ImageButton)findViewById(R.id.btn_down)).setOnClickListener(this.modeClickListener);
        ((ImageButton)findViewById(R.id.btn_start_wb)).setOnClickListener(this.modeClickListener);
        ((ImageButton)findViewById(R.id.btn_inapp_auto_read_edubest)).setOnClickListener(this.modeClickListener);
        ((ImageButton)findViewById(R.id.btn_inapp_touch_read_edubest)).setOnClickListener(this.modeClickListener);
        this.buyAllButton.setOnClickListener(this.toolbarClickListener);
        ((ImageButton)findViewById(R.id.btn_setting)).setOnClickListener(this.toolbarClickListener);
        this.moreAppsButton.setOnClickListener(this.toolbarClickListener);
        // AppConfig switches hide the more apps and move buttons entirely, not just disable them.
        if (!AppConfig.moreAppsEnabled)
            this.moreAppsButton.setVisibility(View.GONE);
        this.startButton.setOnClickListener(this.toolbarClickListener);
        this.trashButton.setOnClickListener(this.toolbarClickListener);
        this.moveButton.setOnClickListener(this.toolbarClickListener);
        if (!AppConfig.moveEnabled)
            this.moveButton.setVisibility(View.GONE);
        // The dim overlay and the readbox drag target get their listeners here; covers dropped on
        // the readbox go to DragListener.
        this.dimmLayout.setOnClickListener(this.dimmClickListener);
        localFrameLayout.setOnDragListener(this.dragListener);
        this.editButton.setOnClickListener(this.toolbarClickListener);
        // The edit button works only when the shelf has purchasable items; updateEditButton
        // repeats this check later.
        if (!this.setAppLayout.hasPurchasableItems())
            this.editButton.setEnabled(false);
        this.backButton.setOnClickListener(this.toolbarClickListener);
        this.selDeleteButton.setOnClickListener(this.toolbarClickListener);
        this.selDeleteButton.setEnabled(false);
        // Clears the static flag that a locked-cover tap in an earlier instance may have left set.
        purchasePending = false;
        // Asset mode hides the edit and buy-all buttons, since content is already inside the
        // package.
        if (AppConfig.assetMode)
        {
            this.editButton.setVisibility(8);
            this.buyAllButton.setVisibility(8);
        }
        // Registers an IapResponseHandler whose callback is adapted back to this activity, so item
        // results come in through ItemCallbackAdapter.
        if (AppConfig.amazonStore)
        {
            IapResponseHandler localIapResponseHandler = new IapResponseHandler();
            localIapResponseHandler.setCallback(new ItemCallbackAdapter(this));
            com.amazon.device.iap.b.a(getApplicationContext(), localIapResponseHandler);
        }
        showGuide();
    }

    /**
     * Reverses the even-padding from onCreate, so the next onCreate sees the real page count
     * again; SoundPlayer is released here too.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        SoundPlayer.release();
        if (pageCountPadded)
        {
            AppConfig.pageCount = (-1 + AppConfig.pageCount);
            pageCountPadded = false;
        }
    }

    /**
     * Only the background music is paused; it is not resumed in onResume.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        SoundPlayer.getInstance().pauseBgm();
    }

    /**
     * Rebuilds the background, the compass, the buy-all button and every thumbnail each time the
     * activity comes to the front, so changes made in other screens are shown.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        Display localDisplay = getWindowManager().getDefaultDisplay();
        int i;
        // Display.getSize only exists from API 13; older devices fall back to the deprecated
        // getWidth.
        if (Build.VERSION.SDK_INT >= 13)
        {
            Point localPoint = new Point();
            localDisplay.getSize(localPoint);
            i = localPoint.x;
        } else
        {
            i = localDisplay.getWidth();
        }
        this.patternView = ((ImageView)findViewById(R.id.bg_pattern));
        File localFile = new File(getFilesDir() + "content_render_bg.png");
        // Without a custom background, CoverImageSaveRunnable gets the background file and the
        // screen width on its own thread, off the UI thread.
        if (!AppConfig.customBackground)
        {
            new Thread(new CoverImageSaveRunnable(this, localFile, i)).start();
        } else
        {
            Bitmap localBitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("main_bg_custom", "drawable", getPackageName()));
            this.patternView.setImageBitmap(localBitmap);
        }
        this.currentIndex = 0;
        // Rechecks unfinished parts, so a download finished while away hides the compass.
        updateCompass();
        // With everything unlocked or redeemed, the buy-all button shows the download-all image.
        if ((AppConfig.allUnlocked) || (RedeemCodeActivity.redeemed))
            this.buyAllButton.setBackground(getResources().getDrawable(R.drawable.main_btn_downall));
        this.setAppLayout.setContentListener(this);
        this.setAppLayout.extraListener = this;
        this.setAppLayout.setThumbnailListener(this);
        this.setAppLayout.callback = this;
        String str;
        // Tags run "00" up to pageCount-1, which includes the padding slot when the count was made
        // even.
        for (int j = 0; ; j++)
        {
            if (j >= AppConfig.pageCount)
            {
                // The two store calls run once, after every thumbnail has been refreshed.
                if (AppConfig.amazonStore)
                {
                    com.amazon.device.iap.b.a();
                    com.amazon.device.iap.b.b();
                }
                break;
            }
            str = String.format("%02d", new Object[]{Integer.valueOf(j)});
            this.setAppLayout.refreshThumbnail(str);
            this.setAppLayout.applyEditMode(this.editMode);
        }
    }
}
