/*
 * Holds one share-dialog entry: an id, a display title and an index, each set once and read
 * through getters.
 */
package app.module.share.ui.image;

/**
 * 分享要展示的Item数据
 */
public class ShareItem{
	public int id, index;
	public String title;
	public ShareItem(int id, String title, int index){
		this.id = id;
		this.title = title;
		this.index = index;
	}
	public int getIndex() {
		return index;
	}
	public String getTitle() {
		return title;
	}
	public int getId() {
		return id;
	}
}
