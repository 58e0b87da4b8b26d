package app.base.ui.widget.wheel;

/**
 * 这是一个标记性接口。
 *
 * */
public interface WheelMarker {
}
