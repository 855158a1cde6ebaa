package udk.android.reader.view.pdf.draw;

/**
 * 드로잉 작업을 위한 브러시
 * 
 */
public abstract class DrawBrush extends Brush {
}
