/*
 * Single callback that receives each AnimationEvent passed to it.
 */
package udk.android.reader.view.pdf;

public abstract interface AnimationListener
{
  public abstract void onAnimation(AnimationEvent event);
}
