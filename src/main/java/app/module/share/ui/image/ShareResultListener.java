/*
 * Receives a share's outcome as success, cancel or error, each tagged with the share-target index.
 */
package app.module.share.ui.image;

public interface ShareResultListener {
	
	public void onShareSuccess(int shareType);

	public void onShareCancel(int shareType);

	public void onShareError(int shareType);
}
