/*
 * Lists icon images kept under ur/ beside this enum's package and loads them exactly as
 * GalnezaIcon does: through ImageLoader with the constant as context, at stored size or scaled to
 * a Dimension, optionally wrapped in a JLabel, and as null whenever reading fails.
 */
package galneza.app_utilities.gui.icon;

import java.awt.Dimension;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import galneza.app_utilities.gui.ImageLoader;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum URIcon {

    ARROW_LEFT("ur/arrow_left.png"),
    ARROW_RIGHT("ur/arrow_right.png"),
    ARROW_UP("ur/arrow_up.png"),
    ARROW_DOWN("ur/arrow_down.png"),
    COPY("ur/copy.png"),
    PASTE("ur/paste.png"),
    EDIT("ur/edit.png"),
    DELETE("ur/delete.png"),
    OPEN_FILE("ur/open_file.png"),
    NEW_FILE("ur/new_file.png"),
    SAVE("ur/save.png"),
    UNDO("ur/undo.png"),
    REDO("ur/redo.png"),
    SETTINGS("ur/settings.png"),
    WIZARD("ur/wizard.png"),
    MOVE("ur/move.png"),
    IO("ur/io.png"),
    PATH("ur/path.png"),
    WAYPOINTS("ur/waypoints.png"),
    LED_GREEN("ur/led_green.png"),
    LED_YELLOW("ur/led_yellow.png"),
    LED_RED("ur/led_red.png"),
    LED_OFF("ur/led_off.png"),
    DEFAULT("ur/default.png"),
    DEFAULT_SELECTED("ur/default_selected.png"),
    WARNING("ur/warning.png"),
    /**
     * INFO is the one constant whose file name differs from its name: information.png.
     */
    INFO("ur/information.png"),
    APPROVE("ur/approve.png"),
    CANCEL("ur/cancel.png"),
    /**
     * Cropped variants are separate files, not derived from APPROVE and CANCEL at load time.
     */
    APPROVE_CROPPED("ur/approve_cropped.png"),
    CANCEL_CROPPED("ur/cancel_cropped.png");

    private final String fileName;

    @Contract(pure = true)
    URIcon(@NotNull String fileName) {
        this.fileName = fileName;
    }

    @Nullable
    public ImageIcon load() {
        // Returns null, not an exception, when the resource is absent or unreadable.
        try {
            return ImageLoader.load(this, fileName);
        } catch (IOException e) {
            return null;
        }
    }

    @Nullable
    public ImageIcon load(@NotNull Dimension dimension) {
        try {
            // Scales to the exact width and height given, so a non-matching aspect ratio distorts
            // the image.
            return ImageLoader.load(this, fileName, dimension);
        } catch (IOException e) {
            return null;
        }
    }

    @Nullable
    public JLabel loadAsLabel() {
        ImageIcon icon = load();
        if (icon != null) { return new JLabel(icon); }
        return null;
    }

    @Nullable
    public JLabel loadAsLabel(@NotNull Dimension dimension) {
        ImageIcon icon = load(dimension);
        if (icon != null) { return new JLabel(icon); }
        return null;
    }

}
