/*
 * Holds a text handle and defines equality and hash by its remote comparison and remote hash.
 */
package ryws.werr.qesr.ryws.overlay;

import com.autonavi.amap.mapcore.interfaces.IText;

/*
 * @类名 文字 TextHolder
 * @描述 文字
 */
public final class TextHolder {
    public IText text;

    public TextHolder(IText iText) {
        text = iText;
    }
    public boolean equals(Object obj) {
        try {
            // instanceof is false for null, so null is rejected here without a separate check.
            if(!(obj instanceof TextHolder)){
                return false;
            }
            return text.equalsRemote(((TextHolder) obj).text);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public int hashCode() {
        // No catch: a failing remote hash reaches the caller.
        return text.hashCodeRemote();
    }
}
