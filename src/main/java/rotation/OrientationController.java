package rotation;

import com.common.module.storage.AppPref;
import com.privitra.customscreenrotation.application.BaseApplication;

/**
 * The global rotation settings. Holds no state of its own: every value lives in AppPref, so any
 * instance, including one built with the public constructor, reads and writes the same settings.
 */
public class OrientationController {
    private static final OrientationController INSTANCE = new OrientationController();

    public OrientationController() {
    }

    public static OrientationController getInstance() {
        return INSTANCE;
    }

    private static AppPref pref() {
        return AppPref.getInstance(BaseApplication.getInstance());
    }

    /**
     * The forced orientation for every app: an ActivityInfo.SCREEN_ORIENTATION_* value or the
     * app's own 101 (lie right) / 102 (lie left). -1 (unspecified) when never set.
     */
    public int getOrientation() {
        return pref().getValue("ORIENTATION", -1);
    }

    public void setOrientation(int orientation) {
        pref().setValue("ORIENTATION", orientation);
    }

    /**
     * Whether the per-app orientations of OrientationStore are applied.
     */
    public boolean getEnabled() {
        return pref().getValue("APP_ROTATION_ENABLED", false);
    }

    public void setEnabled(boolean enabled) {
        pref().setValue("APP_ROTATION_ENABLED", enabled);
    }

    public boolean isStartOnBoot() {
        return pref().getValue("START_ON_BOOT", false);
    }

    public void setStartOnBoot(boolean startOnBoot) {
        pref().setValue("START_ON_BOOT", startOnBoot);
    }

    public static final class RotationSettingsFactory {
        private RotationSettingsFactory() {
        }

        public static OrientationController get() {
            return INSTANCE;
        }
    }
}
