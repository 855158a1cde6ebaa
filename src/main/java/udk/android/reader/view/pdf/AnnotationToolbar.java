/*
 * Builds a horizontally scrollable strip that holds one LinearLayout row of eight tool controls,
 * each created from the context and added with equal side margins. Only the MediaToolbar and
 * FreehandToolbar start visible; the other six are added as GONE, so they take no space until a
 * caller fetches them through the getters and changes their visibility. The getters return the
 * instances created in the constructor, so callers act on the live views in the row.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import udk.android.reader.view.pdf.control.FreehandToolbar;
import udk.android.reader.view.pdf.control.MediaToolbar;
import udk.android.reader.view.pdf.control.PagePanel;
import udk.android.reader.view.pdf.control.ToolbarNightButton;
import udk.android.reader.view.pdf.control.ToolbarRotateButton;
import udk.android.reader.view.pdf.control.ToolbarSearchButton;
import udk.android.reader.view.pdf.control.ToolbarTextButton;
import udk.android.reader.view.pdf.control.ToolbarZoomButton;
import app.android.util.SystemUtil;

public final class AnnotationToolbar extends HorizontalScrollView
{
    /**
     * Each field is assigned once in the constructor and has no setter, so the getters always hand
     * out the views that are in the row.
     */
    private MediaToolbar textTool;
    private FreehandToolbar shapeTool;
    private ToolbarSearchButton highlightTool;
    private ToolbarTextButton noteTool;
    private ToolbarRotateButton eraserTool;
    private ToolbarZoomButton undoTool;
    private ToolbarNightButton colorTool;
    private PagePanel lineTool;

    public AnnotationToolbar(Context context)
    {
        super(context);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView takes a single direct child, so every tool goes into this one row
        // and not into the scroll view itself.
        addView(row);
        // This is 5 dip converted to pixels. It serves as the row's left, right and bottom padding
        // and as each tool's left and right margin.
        int padding = SystemUtil.dipToPixel(context, 5);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Tools are centered horizontally and rest against the bottom of the row. With zero top
        // padding, the only vertical space is below them.
        row.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        row.setPadding(padding, 0, padding, padding);

        highlightTool = new ToolbarSearchButton(context);
        // GONE rather than INVISIBLE, so this button takes no width in the row until it is made
        // visible.
        highlightTool.setVisibility(View.GONE);

        LinearLayout.LayoutParams highlightParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        highlightParams.setMargins(padding, 0, padding, 0);
        // Children are added in display order, left to right: highlight, note, text, shape,
        // eraser, undo, color, line.
        row.addView(highlightTool, highlightParams);

        noteTool = new ToolbarTextButton(context);
        noteTool.setVisibility(View.GONE);
        LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        noteParams.setMargins(padding, 0, padding, 0);
        row.addView(noteTool, noteParams);

        // There is no visibility call here, so the text and shape tools are the only ones shown
        // when the toolbar first appears.
        textTool = new MediaToolbar(context);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(padding, 0, padding, 0);
        row.addView(textTool, textParams);

        shapeTool = new FreehandToolbar(context);
        LinearLayout.LayoutParams shapeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        shapeParams.setMargins(padding, 0, padding, 0);
        row.addView(shapeTool, shapeParams);

        eraserTool = new ToolbarRotateButton(context);
        eraserTool.setVisibility(View.GONE);
        LinearLayout.LayoutParams eraserParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        eraserParams.setMargins(padding, 0, padding, 0);
        row.addView(eraserTool, eraserParams);

        undoTool = new ToolbarZoomButton(context);
        undoTool.setVisibility(View.GONE);
        LinearLayout.LayoutParams undoParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        undoParams.setMargins(padding, 0, padding, 0);
        row.addView(undoTool, undoParams);

        colorTool = new ToolbarNightButton(context);
        colorTool.setVisibility(View.GONE);
        LinearLayout.LayoutParams colorParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        colorParams.setMargins(padding, 0, padding, 0);
        row.addView(colorTool, colorParams);

        lineTool = new PagePanel(context);
        lineTool.setVisibility(View.GONE);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineParams.setMargins(padding, 0, padding, 0);
        row.addView(lineTool, lineParams);
    }

    public final ToolbarSearchButton getHighlightTool()
    {
        return highlightTool;
    }

    public final ToolbarTextButton getNoteTool()
    {
        return noteTool;
    }

    public final MediaToolbar getTextTool()
    {
        return textTool;
    }

    public final FreehandToolbar getShapeTool()
    {
        return shapeTool;
    }

    public final ToolbarRotateButton getEraserTool()
    {
        return eraserTool;
    }

    public final ToolbarZoomButton getUndoTool()
    {
        return undoTool;
    }

    public final ToolbarNightButton getColorTool()
    {
        return colorTool;
    }

    public final PagePanel getLineTool()
    {
        return lineTool;
    }
}
