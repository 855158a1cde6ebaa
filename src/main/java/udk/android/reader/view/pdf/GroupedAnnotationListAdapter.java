/*
 * Feeds an expandable list with the document's annotations, grouped as the AnnotationService
 * groups them and filtered by the current keyword and list of annotation classes. Counts, groups
 * and children are fetched from the service on each call rather than cached, so after the keyword
 * or classes change, notifyDataSetInvalidated is enough to refresh. Group rows show the page of
 * the group's first annotation and the group size; child rows show a check box, an icon, the title
 * with its author, a selection summary and a note. Check state lives in two lists whose meaning
 * depends on invertSelection. The check and click listeners receive this adapter together with the
 * annotation, and the package-visible lists and callback are open to them.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.Circle;
import udk.android.reader.pdf.annotation.FreeTextAnnotation;
import udk.android.reader.pdf.annotation.FreeTextTypeWriterAnnotation;
import udk.android.reader.pdf.annotation.HighlightAnnotation;
import udk.android.reader.pdf.annotation.IconAnnotation;
import udk.android.reader.pdf.annotation.ImageAnnotation;
import udk.android.reader.pdf.annotation.InkAnnotation;
import udk.android.reader.pdf.annotation.LineAnnotation;
import udk.android.reader.pdf.annotation.MarkupAnnotation;
import udk.android.reader.pdf.annotation.SquareAnnotation;
import udk.android.reader.pdf.annotation.StrikeOutAnnotation;
import udk.android.reader.pdf.annotation.UnderlineAnnotation;
import udk.android.reader.resource.ResourceStrings;
import udk.android.reader.bitmap.BitmapCache;
import app.android.util.ResultCallback;
import app.android.util.ValueChecker;

public final class GroupedAnnotationListAdapter extends BaseExpandableListAdapter
{
    /**
     * Used only while the class initializes, to hand out consecutive view ids in the static block.
     */
    private static int idCounter;
    private static final int ID_NAME;
    private static final int ID_SUMMARY;
    private static final int ID_ICON;
    private static final int ID_NOTE;
    private static final int ID_GROUP_TEXT;
    private static final int ID_CHECKBOX;

    private PDF pdf;
    private AnnotationService annotationService;
    /**
     * A list of annotation Class objects, passed with the keyword to the service on every lookup;
     * it starts as getDefaultAnnotationClasses.
     */
    private List annotationClasses;

    /**
     * Null until setKeyword is called; it is passed to the service unchanged.
     */
    private String keyword;

    /**
     * Without invertSelection, checkedAnnotations holds the checked items. With it, every item
     * counts as checked except those in uncheckedAnnotations.
     */
    List checkedAnnotations;
    List uncheckedAnnotations;
    boolean invertSelection;
    ResultCallback callback;

    /**
     * Maps each annotation class to its display label string, in input order; for example,
     * [InkAnnotation, Circle] gives [freehandLabel, ovalLabel]. Matching is by exact class, so a
     * subclass or an unlisted class adds nothing and the result can be shorter than the input.
     * When ValueChecker.hasItems rejects the input, the result is an empty list.
     */
    public static List toIconIds(List annotationClazzes)
    {
        List annotationIds = new ArrayList();
        if (ValueChecker.hasItems(annotationClazzes))
            for (Class clazz : (List<Class>) annotationClazzes) {
                if (clazz == IconAnnotation.class)
                    annotationIds.add(ResourceStrings.noteLabel);
                else if (clazz == InkAnnotation.class)
                    annotationIds.add(ResourceStrings.freehandLabel);
                else if (clazz == FreeTextTypeWriterAnnotation.class)
                    annotationIds.add(ResourceStrings.typeWriterLabel);
                else if (clazz == FreeTextAnnotation.class)
                    annotationIds.add(ResourceStrings.textBoxLabel);
                else if (clazz == ImageAnnotation.class)
                    annotationIds.add(ResourceStrings.imageLabel);
                else if (clazz == HighlightAnnotation.class)
                    annotationIds.add(ResourceStrings.highlightLabel);
                else if (clazz == StrikeOutAnnotation.class)
                    annotationIds.add(ResourceStrings.strikeOutLabel);
                else if (clazz == UnderlineAnnotation.class)
                    annotationIds.add(ResourceStrings.underlineLabel);
                else if (clazz == SquareAnnotation.class)
                    annotationIds.add(ResourceStrings.rectangleLabel);
                else if (clazz == Circle.class)
                    annotationIds.add(ResourceStrings.ovalLabel);
                else if (clazz == LineAnnotation.class)
                    annotationIds.add(ResourceStrings.lineLabel);
            }
        return annotationIds;
    }

    /**
     * Returns a new list on each call, holding the eleven annotation classes that toIconIds can
     * label, in the same order.
     */
    public static List getDefaultAnnotationClasses()
    {
        List clazzes = new ArrayList();
        clazzes.add(IconAnnotation.class);
        clazzes.add(InkAnnotation.class);
        clazzes.add(FreeTextTypeWriterAnnotation.class);
        clazzes.add(FreeTextAnnotation.class);
        clazzes.add(ImageAnnotation.class);
        clazzes.add(HighlightAnnotation.class);
        clazzes.add(StrikeOutAnnotation.class);
        clazzes.add(UnderlineAnnotation.class);
        clazzes.add(SquareAnnotation.class);
        clazzes.add(Circle.class);
        clazzes.add(LineAnnotation.class);
        return clazzes;
    }

    // view ids used to find the row widgets again when views are recycled
    static
    {
        // The group text gets 360. The counter then restarts at 361, and each post-increment
        // assigns the current value before adding one: check box 361, icon 362, name 363, summary
        // 364 and note 365, which leaves idCounter at 366.
        idCounter = 360;
        ID_GROUP_TEXT = idCounter;
        idCounter = 361;
        ID_CHECKBOX = idCounter++;
        ID_ICON = idCounter++;
        ID_NAME = idCounter++;
        ID_SUMMARY = idCounter++;
        ID_NOTE = idCounter++;
    }

    public GroupedAnnotationListAdapter(PDF pdf, ResultCallback callback)
    {
        super();

        this.pdf = pdf;
        this.annotationService = pdf.getAnnotationService();
        this.checkedAnnotations = new ArrayList();
        this.uncheckedAnnotations = new ArrayList();
        this.invertSelection = false;
        this.annotationClasses = getDefaultAnnotationClasses();
        this.callback = callback;
    }

    @Override
    public final boolean hasStableIds()
    {
        // Ids are built from positions, not from the annotations, so they shift whenever the
        // groups change; returning false tells the list not to rely on them.
        return false;
    }

    @Override
    public final int getGroupCount()
    {
        // Queries the service on every call, so the count follows the current keyword and class
        // list.
        return annotationService.getGroupIds(keyword, annotationClasses).size();
    }

    @Override
    public final long getGroupId(int groupPosition)
    {
        // Groups are spaced 10000 apart so that child ids can add their position: group 2 has id
        // 20000, and its child 3 gets 20003. A group with 10000 or more children would reach into
        // the next group's ids.
        return groupPosition * 10000;
    }

    private List getAnnotationsOfGroup(int groupPosition)
    {
        // Maps the position to the service's group id, then asks for that group's annotations with
        // the same keyword and classes.
        return annotationService.getAnnotations(((Integer) annotationService.getGroupIds(keyword, annotationClasses).get(groupPosition)).intValue(), keyword, annotationClasses);
    }

    private Annotation getAnnotation(int groupPosition, int childPosition)
    {
        return (Annotation) getAnnotationsOfGroup(groupPosition).get(childPosition);
    }

    @Override
    public final int getChildrenCount(int groupPosition)
    {
        return getAnnotationsOfGroup(groupPosition).size();
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition)
    {
        return getGroupId(groupPosition) + childPosition;
    }

    @Override
    public final Object getGroup(int groupPosition)
    {
        return getAnnotationsOfGroup(groupPosition);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition)
    {
        return getAnnotation(groupPosition, childPosition);
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Child clicks are handled by the row's own listener set in getChildView, so the list's
        // own child selection is turned off.
        return false;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        Context context;
        int dp5;
        float dp50;

        // A new row is built only when no recycled view is given; a recycled row keeps its layout,
        // and only its text is updated below.
        if (convertView == null) {
            context = parent.getContext();
            dp5 = (int)LibConfiguration.dip2pixel(5);
            convertView = new LinearLayout(context);
            ((LinearLayout) convertView).setOrientation(LinearLayout.HORIZONTAL);
            ((LinearLayout) convertView).setPadding(dp5, dp5, dp5, dp5);

            dp50 = LibConfiguration.dip2pixel(50);

            // An empty spacer, 50 dip wide and 30 dip high, indents the header text.
            View emptyBox = new View(context);
            ((LinearLayout) convertView).addView(emptyBox, new LinearLayout.LayoutParams((int)dp50, (int)LibConfiguration.dip2pixel(30)));

            TextView textView = new TextView(context);
            textView.setId(ID_GROUP_TEXT);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(dp5, dp5, dp5, dp5);
            ((LinearLayout) convertView).addView(textView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, (int)LibConfiguration.dip2pixel(30), 1.0F));
        }

        // The page shown comes from the first annotation's page index, so each group must hold at
        // least one annotation. For page index 3 with four annotations, the text reads "3 page ( 4
        // )".
        int pageNo = ((Annotation)getAnnotationsOfGroup(groupPosition).get(0)).getPageIndex();
        String text = pageNo + " page ( " + getChildrenCount(groupPosition) + " )";

        ((TextView)convertView.findViewById(ID_GROUP_TEXT)).setText(text);
        return convertView;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        Context context;
        int dp5;

        // As with group rows, the widgets are created only for a new view and are found again by
        // id when a view is reused.
        if (convertView == null) {
            context = parent.getContext();
            dp5 = (int)LibConfiguration.dip2pixel(5);
            convertView = new LinearLayout(context);
            ((LinearLayout) convertView).setOrientation(LinearLayout.HORIZONTAL);
            convertView.setPadding(dp5, dp5, dp5, dp5);
            ((LinearLayout) convertView).setGravity(Gravity.CENTER_VERTICAL);

            CheckBox checkBox = new CheckBox(context);
            checkBox.setId(ID_CHECKBOX);
            ((LinearLayout)convertView).addView(checkBox, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            ImageView icon = new ImageView(context);
            // The icon box is a fixed 60 by 60 pixels, not converted from dip; the light grey
            // shows wherever the bitmap does not cover it.
            icon.setBackgroundColor(0xffdddddd);
            icon.setId(ID_ICON);
            ((LinearLayout)convertView).addView(icon, new LinearLayout.LayoutParams(60, 60));

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);

            TextView title = new TextView(context);
            title.setId(ID_NAME);
            title.setGravity(Gravity.CENTER_VERTICAL);
            title.setPadding(dp5, dp5, dp5, dp5);
            title.setTextSize(LibConfiguration.SIZE_TEXT_NORMAL);
            layout.addView(title, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView summary = new TextView(context);
            summary.setId(ID_SUMMARY);
            summary.setTextSize(LibConfiguration.SIZE_TEXT_SMALL);
            summary.setGravity(Gravity.CENTER_VERTICAL);
            summary.setPadding(dp5, 0, dp5, dp5);
            layout.addView(summary, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView note = new TextView(context);
            note.setId(ID_NOTE);
            note.setTextSize(10);
            note.setGravity(Gravity.CENTER_VERTICAL);
            note.setPadding(dp5, 0, dp5, dp5);
            layout.addView(note, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            ((LinearLayout)convertView).addView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        }

        // Unloaded annotations are loaded first, so the title, author, note and icon key read
        // below come from the loaded annotation.
        Annotation annotation = getAnnotation(groupPosition, childPosition);
        if (! annotation.isLoaded())
            pdf.getAnnotationService().loadAnnotation(annotation);

        CheckBox checkBox = (CheckBox) convertView.findViewById(ID_CHECKBOX);
        // The old listener is removed before setChecked. A recycled check box still carries the
        // previous row's listener, which would otherwise record this row's state change against
        // the previous annotation.
        checkBox.setOnCheckedChangeListener(null);
        // With invertSelection on, a row is checked unless it is listed as unchecked; otherwise it
        // is checked only if it is listed as checked. For example, inverted mode with an empty
        // unchecked list shows every row checked.
        checkBox.setChecked(invertSelection ? ! uncheckedAnnotations.contains(annotation) : checkedAnnotations.contains(annotation));
        checkBox.setOnCheckedChangeListener(new AnnotationCheckListener(this, annotation));

        String title = annotation.getTitle();
        // A blank title or author falls back to a placeholder label, so the name line always reads
        // "title ( author )".
        if (ValueChecker.isBlank(title))
            title = ResourceStrings.noSubjectLabel;

        String author = annotation.getAuthor();
        if (ValueChecker.isBlank(author))
            author = ResourceStrings.noAuthorLabel;

        Bitmap bitmap = BitmapCache.getInstance().createAnnotation(annotation.getIconKey());
        ((ImageView)convertView.findViewById(ID_ICON)).setImageBitmap(bitmap);
        ((TextView)convertView.findViewById(ID_NAME)).setText(title + " ( " + author + " )");

        TextView summary = (TextView)convertView.findViewById(ID_SUMMARY);
        // Only markup annotations get a selection description. For other annotations the summary
        // is emptied and hidden, so a recycled row never keeps the previous row's text; the note
        // below follows the same rule.
        if (annotation instanceof MarkupAnnotation) {
            summary.setText(annotationService.describeSelections((MarkupAnnotation)annotation));
            summary.setVisibility(View.VISIBLE);
        } else {
            summary.setText("");
            summary.setVisibility(View.GONE);
        }

        TextView note = (TextView)convertView.findViewById(ID_NOTE);
        if (ValueChecker.hasText(annotation.getNote())) {
            note.setText(annotation.getNote());
            note.setVisibility(View.VISIBLE);
        } else {
            note.setText("");
            note.setVisibility(View.GONE);
        }

        // A new click listener is created on each bind, tying the row to the annotation now shown
        // in it.
        convertView.setOnClickListener(new AnnotationChildClickListener(this, annotation));
        return convertView;
    }

    /**
     * Empties both lists but keeps invertSelection and does not notify the list, so visible check
     * boxes keep their state until the rows are next bound.
     */
    public final void clearSelection()
    {
        checkedAnnotations.clear();
        uncheckedAnnotations.clear();
    }

    public final void setKeyword(String keyword)
    {
        this.keyword = keyword;
        // Invalidating makes the list query the counts again and rebind its rows with the new
        // filter.
        notifyDataSetInvalidated();
    }

    public final void setAnnotationClasses(List annotationClasses)
    {
        this.annotationClasses = annotationClasses;
        notifyDataSetInvalidated();
    }

    public final void setInvertSelection(boolean invertSelection)
    {
        // Clearing both lists on a mode change restarts the selection: turning inversion on
        // selects everything, and turning it off selects nothing.
        this.invertSelection = invertSelection;
        this.checkedAnnotations.clear();
        this.uncheckedAnnotations.clear();
        notifyDataSetInvalidated();
    }

    public final String getKeyword()
    {
        return keyword;
    }

    /**
     * Returns the live list, not a copy; read it together with isInvertSelection to tell what is
     * selected.
     */
    public final List getCheckedAnnotations()
    {
        return checkedAnnotations;
    }

    public final List getUncheckedAnnotations()
    {
        return uncheckedAnnotations;
    }

    public final boolean isInvertSelection()
    {
        return invertSelection;
    }

    public final List getAnnotationClasses()
    {
        return annotationClasses;
    }
}
