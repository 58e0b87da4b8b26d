package vendor.maps.api.map;

import com.autonavi.amap.mapcore.interfaces.IUiSettings;

/**
 * Forwards each UI toggle and the logo position to an IUiSettings. Every setter catches any
 * Throwable and prints it, so a failing call returns normally and the caller is not told.
 */
public final class UiSettingsWrapper {
    public final IUiSettings settings;

    public UiSettingsWrapper(IUiSettings settings) {
        this.settings = settings;
    }

    /**
     * The boolean goes straight through to the matching IUiSettings setter; the gesture, control,
     * button and compass setters below follow the same pattern.
     */
    public void setScaleControls(boolean b) {
        try {
            this.settings.setScaleControlsEnabled(b);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void setScrollGestures(boolean b) {
        try {
            this.settings.setScrollGesturesEnabled(b);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void setTiltGestures(boolean b) {
        try {
            this.settings.setTiltGesturesEnabled(b);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void setZoomControls(boolean b) {
        try {
            this.settings.setZoomControlsEnabled(b);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void setZoomGestures(boolean b) {
        try {
            this.settings.setZoomGesturesEnabled(b);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void setMyLocationButton(boolean b) {
        try {
            this.settings.setMyLocationButtonEnabled(b);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void setCompass(boolean b) {
        try {
            this.settings.setCompassEnabled(b);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void setRotateGestures(boolean b) {
        try {
            this.settings.setRotateGesturesEnabled(b);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * The int is passed through unchanged; IUiSettings alone decides which positions are valid.
     */
    public void setLogoPosition(int logoPosition) {
        try {
            this.settings.setLogoPosition(logoPosition);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
