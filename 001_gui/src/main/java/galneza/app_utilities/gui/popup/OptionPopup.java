package galneza.app_utilities.gui.popup;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Small class for easily using option popups, allowing you to have a popup return the choice that the user has made.
 * In particular, you can specify a list of options that you want to use to allow the user to choose from.
 * A decision by the user is made evident through the return value of the display method.
 */
public class OptionPopup {
    public static abstract class Callback {
        public abstract void onSelection(int selectedIndex, @NotNull String selectedOption);
        public void onClose() {}
    }

    private final Object message;
    private final String title;
    private final IconType iconType;

    private final Icon customIcon;

    private final String[] options;
    private final String initialSelection;

    @Contract(pure = true)
    public OptionPopup(@NotNull String title, @NotNull Object message, @NotNull IconType iconType, @NotNull String[] options, @Nullable String initialSelection) {
        this.message = message;
        this.title = title;
        this.iconType = iconType;
        this.customIcon = null;
        this.options = options;
        this.initialSelection = initialSelection;
    }

    @Contract(pure = true)
    public OptionPopup(@NotNull String title, @NotNull Object message, @Nullable ImageIcon icon, @NotNull String[] options, @Nullable String initialSelection) {
        this.message = message;
        this.title = title;
        this.iconType = IconType.NONE;
        this.customIcon = icon;
        this.options = options;
        this.initialSelection = initialSelection;
    }

    @Contract(pure = true)
    public OptionPopup(@NotNull String title, @NotNull Object message, @NotNull IconType iconType, @NotNull String[] options) {
        this(title, message, iconType, options, null);
    }

    @Contract(pure = true)
    public OptionPopup(@NotNull String title, @NotNull Object message, @Nullable ImageIcon icon, @NotNull String[] options) {
        this(title, message, icon, options, null);
    }

    /**
     * Displays this popup on the screen and blocks until the popup is closed.
     * @param parentComponent The component used to set the popup's parent component, to determine where to put the popup.
     * @return the index of the selection that was made, or -1 if the popup was closed
     */
    public int show(@Nullable Component parentComponent) {
        return JOptionPane.showOptionDialog(parentComponent, this.message, this.title, JOptionPane.DEFAULT_OPTION, this.iconType.toJOption(), this.customIcon, this.options, this.initialSelection);
    }


    /**
     * Displays this popup on the screen, without specifying a parent component and blocks until the
     * popup is closed.
     * @return the index of the selection that was made, or -1 if the popup was closed
     */
    public int show() {
        return show((Component) null);
    }


    /**
     * Displays this popup on the screen and sends the result (i.e. the index of the selection that
     * was made) to the callback.
     * @param parentComponent the parent component use to determine where to place the popup
     * @param callback the callback that decides what to do with the selection
     */
    public void show(@Nullable Component parentComponent, @NotNull Callback callback) {
        int selectedIndex = show(parentComponent);
        // If the dialog was closed
        if (selectedIndex == -1) {
            callback.onClose();
            return;
        }
        callback.onSelection(selectedIndex, options[selectedIndex]);
    }


    /**
     * Displays this popup on the screen and sends the result (i.e. the index of the selection that
     * was made) to the callback. The parent for the pop up is determined automatically
     * @param callback the callback that decides what to do with the selection
     */
    public void show(@NotNull Callback callback) {
        show(null, callback);
    }
}
