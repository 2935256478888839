/*
 * Maps any positive backlight level to light on, and 0 or below to off. It reports that flashing
 * and a sensor are not available and that the light can be toggled.
 */
package unnamed;

import com.siemens.mp.game.Light;

import de.velneto.speedo.Speedo;

public final class SiemensLightControl extends Feature {

    public SiemensLightControl(Speedo speedo) {
        super(speedo);
    }

    public final void setBacklight(int level) {
        if (level > 0) {
            Light.setLightOn();
        } else {
            Light.setLightOff();
        }
    }

    public final boolean isFlashSupported() {
        return false;
    }

    public final boolean isToggleable() {
        return true;
    }

    public final boolean isSensorPresent() {
        return false;
    }
}
