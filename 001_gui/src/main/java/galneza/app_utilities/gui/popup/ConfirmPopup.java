/*
 * Wraps JOptionPane.showConfirmDialog so the title, message, button set and icon are fixed at
 * construction and each show call opens a modal dialog that blocks until the user answers. On the
 * way in, OptionType and IconType turn into JOptionPane constants. The int result comes back
 * through Selection.fromJOption. The callback overloads pass that Selection to exactly one
 * Callback method.
 */
package galneza.app_utilities.gui.popup;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Small class for easily using confirm popups, allowing you to have a popup return the choice that the user has made.
 */
public class ConfirmPopup {
    public enum OptionType {
        YES_NO, YES_NO_CANCEL, OK_CANCEL;

        @Contract(pure = true)
        int toJOption() {
            switch (this) {
                case YES_NO: return JOptionPane.YES_NO_OPTION;
                case YES_NO_CANCEL: return JOptionPane.YES_NO_CANCEL_OPTION;
                case OK_CANCEL: return JOptionPane.OK_CANCEL_OPTION;
                // Unreachable for the three current constants; it only fires if a new constant is
                // added without a case here.
                default: throw new RuntimeException("Illegal option type: " + this);
            }
        }
    }

    public enum Selection {
        YES_OK,
        NO,
        CANCEL,
        CLOSE;

        @Contract(pure = true)
        static Selection fromJOption(int selection) {
            // YES_OPTION and OK_OPTION share the value 0, so both buttons arrive as YES_OK;
            // closing the window gives -1, which becomes CLOSE.
            switch (selection) {
                case JOptionPane.CLOSED_OPTION: return CLOSE;
                case JOptionPane.YES_OPTION: return YES_OK;
                case JOptionPane.NO_OPTION: return NO;
                case JOptionPane.CANCEL_OPTION: return CANCEL;
                default: throw new RuntimeException("Illegal selection: " + selection);
            }
        }
    }

    /**
     * Only onYesOk must be implemented; the other outcomes default to doing nothing.
     */
    public static abstract class Callback {
        public abstract void onYesOk();
        public void onNo() {}
        public void onCancel() {}
        public void onClose() {}
    }


    private final Object message;
    private final String title;

    private final OptionType optionType;
    private final IconType iconType;
    private final Icon customIcon;

    @Contract(pure = true)
    public ConfirmPopup(@NotNull String title, @NotNull Object message, @NotNull OptionType optionType, @NotNull IconType iconType) {
        this.message = message;
        this.title = title;
        this.optionType = optionType;
        this.iconType = iconType;
        // A null custom icon lets JOptionPane show the default icon for iconType.
        this.customIcon = null;
    }

    @Contract(pure = true)
    public ConfirmPopup(@NotNull String title, @NotNull Object message, @NotNull OptionType optionType, @Nullable ImageIcon icon) {
        this.message = message;
        this.title = title;
        this.optionType = optionType;
        // NONE maps to PLAIN_MESSAGE, so the custom icon is the only one shown; a null icon shows
        // none.
        this.iconType = IconType.NONE;
        this.customIcon = icon;
    }

    @NotNull
    public Selection show(@Nullable Component parentComponent) {
        int selection = JOptionPane.showConfirmDialog(parentComponent, this.message, this.title, this.optionType.toJOption(), this.iconType.toJOption(), this.customIcon);
        return Selection.fromJOption(selection);
    }

    @NotNull
    public Selection show() {
        // The cast is needed because show(null) would be ambiguous between the Component and
        // Callback overloads.
        return show((Component) null);
    }

    public void show(@Nullable Component parentComponent, @NotNull Callback callback) {
        Selection selection = show(parentComponent);
        // Every Selection value has a case, so each show runs exactly one callback method.
        switch (selection) {
            case YES_OK: callback.onYesOk(); break;
            case NO: callback.onNo(); break;
            case CANCEL: callback.onCancel(); break;
            case CLOSE: callback.onClose(); break;
        }
    }

    public void show(@NotNull Callback callback) {
        show(null, callback);
    }
}
