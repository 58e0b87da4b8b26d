package ryws.g.qesr.e.j;

import android.graphics.drawable.Drawable;

/**
 * Interface that allows to implement a Pull Label View.
 */
public interface PullLabelView {

	/**
	 * Label shown while a refresh is running.
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setPullLabel(CharSequence pullLabel);

	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Label describing when content was last updated.
	 */
	public void setLastUpdatedLabel(CharSequence label);

	public void setLoadingDrawable(Drawable drawable);
}
