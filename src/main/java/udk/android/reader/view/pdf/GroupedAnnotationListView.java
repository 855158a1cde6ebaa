/*
 * Expandable list of a document's annotations, with a header bar for the checkbox, type filter,
 * search, export and close. The constructor only builds the header. activate must be called to
 * register as an annotation listener, create the adapter and start the background renderer, and
 * detaching from the window undoes all three. Events that move, reshape or remove annotations post
 * a data-set invalidation instead of changing the adapter directly. Each header control is a small
 * listener class that reaches back into the package-private adapter, pdf and extraAction fields.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.annotation.AnnotationGroup;
import udk.android.reader.pdf.annotation.AnnotationListener;
import udk.android.reader.resource.ResourceStrings;
import udk.android.widget.ThreeBarIconView;
import app.android.util.LogUtil;
import app.android.util.ResultCallback;
import app.android.util.SystemUtil;

public final class GroupedAnnotationListView extends ExpandableListView implements AnnotationListener {

    /**
     * Null before activate and after detach; InvalidateRunnable checks for this before using it.
     */
    GroupedAnnotationListAdapter adapter;

    PDF pdf;

    /**
     * Started with a RefreshRunnable in activate and stopped first thing on detach.
     */
    private BackgroundRenderer selectionManager;

    /**
     * Handed unchanged to each new adapter built in activate.
     */
    private ResultCallback userInfo;

    /**
     * Optional close action; when it is non-null, the header or popup menu offers a close entry
     * that runs it.
     */
    Runnable extraAction;

    public GroupedAnnotationListView(Context context, PDF pdf, ResultCallback userInfo, Runnable extraAction) {
        super(context);

        this.pdf = pdf;
        this.selectionManager = new BackgroundRenderer(pdf);
        this.userInfo = userInfo;
        this.extraAction = extraAction;

        // 5 dp converted to pixels, used for label padding and for the gap above the divider line.
        int padding = (int) LibConfiguration.dip2pixel(5.0f);

        LinearLayout headerFrameLayout = new LinearLayout(context);
        {
            headerFrameLayout.setOrientation(LinearLayout.HORIZONTAL);
            headerFrameLayout.setGravity(Gravity.BOTTOM);

            headerFrameLayout.setPadding(padding, 0, padding, 0);

            {
                // The header checkbox reports to CheckedChangeListener, which gets this view as
                // owner.
                CheckBox checkbox = new CheckBox(context);
                checkbox.setPadding(padding, 0, 0, 0);
                checkbox.setOnCheckedChangeListener(new CheckedChangeListener(this));
                LinearLayout.LayoutParams checkboxParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                checkboxParams.weight = 0.0f;
                headerFrameLayout.addView(checkbox, checkboxParams);
            }

            {
                TextView typeLabel = new TextView(context);
                typeLabel.setText(ResourceStrings.typeLabel);
                typeLabel.setTextColor(LibConfiguration.COLOR_32_HEADER_TEXT);
                typeLabel.setPadding(padding, 0, padding, 0);
                typeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, LibConfiguration.SIZE_DIP_MAIN_MENU_TEXT);
                // A click on the type label is handled by ShowMultiChoiceDialogListener with this
                // view and context.
                typeLabel.setOnClickListener(new ShowMultiChoiceDialogListener(this, context));
                LinearLayout.LayoutParams typeLabelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                typeLabelParams.weight = 0.0f;
                headerFrameLayout.addView(typeLabel, typeLabelParams);
            }

            {
                View spaceView = new View(context);
                LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // This is the only child with weight 1, so it takes all spare width and pushes the
                // following controls to the right edge.
                spaceParams.weight = 1.0f;
                headerFrameLayout.addView(spaceView, spaceParams);
            }

            // Collapsed mode puts search, export and close behind one 30 dp menu icon; otherwise
            // each is its own label. Both modes use the same conditions: export needs
            // USE_ANNOTATION_LIST_EXPORT, and close needs a non-null extraAction.
            if (LibConfiguration.ANNOTATION_LIST_MENU_COLLAPSE) {
                ThreeBarIconView menuView = new ThreeBarIconView(context);
                menuView.setOnClickListener(new MenuClickListener(this, context, menuView));
                LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(SystemUtil.dipToPixel(context, 30),
                        SystemUtil.dipToPixel(context, 30));
                menuParams.weight = 0.0f;
                headerFrameLayout.addView(menuView, menuParams);

            } else {
                TextView searchLabel = new TextView(context);
                searchLabel.setText(ResourceStrings.searchLabel);
                searchLabel.setTextColor(LibConfiguration.COLOR_32_HEADER_TEXT);
                searchLabel.setPadding(padding, 0, padding, 0);
                searchLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, LibConfiguration.SIZE_DIP_MAIN_MENU_TEXT);
                searchLabel.setOnClickListener(new DialogClickListener(this, context));
                LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                searchParams.weight = 0.0f;
                headerFrameLayout.addView(searchLabel, searchParams);

                if (LibConfiguration.USE_ANNOTATION_LIST_EXPORT) {
                    TextView saveLabel = new TextView(context);
                    saveLabel.setText(ResourceStrings.exportLabel);
                    saveLabel.setTextColor(LibConfiguration.COLOR_32_HEADER_TEXT);
                    saveLabel.setPadding(padding, 0, padding, 0);
                    saveLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, LibConfiguration.SIZE_DIP_MAIN_MENU_TEXT);
                    saveLabel.setOnClickListener(new ExportClickListener(this, context));
                    LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    saveParams.weight = 0.0f;
                    headerFrameLayout.addView(saveLabel, saveParams);
                }

                if (extraAction != null) {
                    TextView saveLabel = new TextView(context);
                    saveLabel.setText(ResourceStrings.closeLabel);
                    saveLabel.setTextColor(LibConfiguration.COLOR_32_HEADER_TEXT);
                    saveLabel.setPadding(padding, 0, padding, 0);
                    saveLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, LibConfiguration.SIZE_DIP_MAIN_MENU_TEXT);
                    saveLabel.setOnClickListener(new ActionClickListener(this));
                    LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    saveParams.weight = 0.0f;
                    headerFrameLayout.addView(saveLabel, saveParams);
                }
            }
        }

        LinearLayout headerLayout = new LinearLayout(context);
        {
            headerLayout.setOrientation(LinearLayout.VERTICAL);

            {
                LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                headerLayout.addView(headerFrameLayout, headerLayoutParams);
            }

            // A spacer one padding tall sits between the controls and the divider line.
            View topSpaceView = new View(context);
            {
                LinearLayout.LayoutParams topSpaceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        padding);
                headerLayout.addView(topSpaceView, topSpaceParams);
            }

            View topLineView = new View(context);
            {
                topLineView.setBackgroundColor(LibConfiguration.COLOR_32_HEADER_LINE);
                LinearLayout.LayoutParams topLineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        SystemUtil.dipToPixel(context, LibConfiguration.SIZE_DIP_HEADER_LINE_HEIGHT));
                headerLayout.addView(topLineView, topLineParams);
            }
        }
        // Added as a list header view, so it scrolls together with the annotation rows.
        addHeaderView(headerLayout);
    }

    /**
     * Posts the invalidation to the view's thread instead of running it inline, so callers need
     * not be on the UI thread.
     */
    final void refresh() {
        post(new InvalidateRunnable(this));
    }

    /**
     * Each call creates a new adapter, dropping any selection state held by the previous one.
     */
    public final void activate() {
        this.pdf.getAnnotationService().addListener(this);

        adapter = new GroupedAnnotationListAdapter(this.pdf, this.userInfo);
        setAdapter(adapter);

        // The renderer gets a RefreshRunnable so it can call back into this view.
        selectionManager.start(new RefreshRunnable(this));

        LogUtil.d("## AnnotationListView ACTIVATED");
    }

    /**
     * Selection, touch, change, add and double tap leave the list as is. Deletion, clear, move,
     * resize, rotation and deselection refresh it.
     */
    @Override
    public final void onSelected(AnnotationGroup group) {
    }

    @Override
    public final void onTouch(AnnotationGroup group, MotionEvent e) {
    }

    @Override
    public final void onChanged(AnnotationGroup group) {
    }

    @Override
    public final void onDeleted(AnnotationGroup group) {
        refresh();
    }

    @Override
    public final void onClear() {
        refresh();
    }

    @Override
    public final void onMoved(AnnotationGroup arg0) {
        refresh();
    }

    @Override
    public final void onResized(AnnotationGroup arg0) {
        refresh();
    }

    @Override
    public final void onRotated(AnnotationGroup arg0) {
        refresh();
    }

    @Override
    public final void onAdded(AnnotationGroup arg0) {
    }

    @Override
    public final void onDeselected() {
        refresh();
    }

    @Override
    public final void onDoubleTap(AnnotationGroup group) {
    }

    /**
     * A layout failure is logged and followed by another invalidation instead of propagating to
     * the framework.
     */
    @Override
    protected final void layoutChildren() {
        try {
            super.layoutChildren();
        } catch (Exception e) {
            LogUtil.e(e);
            refresh();
        }
    }

    /**
     * Stops the renderer and clears the selection before dropping the adapter, then unregisters
     * from the annotation service.
     */
    @Override
    protected final void onDetachedFromWindow() {
        this.selectionManager.stop();

        if (adapter != null) {
            this.adapter.clearSelection();
        }
        this.adapter = null;
        // Setting a null adapter detaches the old one from the list.
        setAdapter(this.adapter);

        this.pdf.getAnnotationService().removeListener(this);

        LogUtil.d("## AnnotationListView DEACTIVATED");

        super.onDetachedFromWindow();
    }

}
