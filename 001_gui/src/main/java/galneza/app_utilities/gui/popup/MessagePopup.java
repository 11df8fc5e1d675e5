package galneza.app_utilities.gui.popup;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Small class to make displaying popups easier.
 */
public class MessagePopup {
    private final Object message;
    private final String title;
    private final IconType iconType;
    private final Icon customIcon;

    @Contract(pure = true)
    public MessagePopup(@NotNull String title, @NotNull Object message, @NotNull IconType iconType) {
        this.message = message;
        this.title = title;
        this.iconType = iconType;
        this.customIcon = null;
    }

    @Contract(pure = true)
    public MessagePopup(@NotNull String title, @NotNull Object message, @Nullable ImageIcon icon) {
        this.message = message;
        this.title = title;
        this.iconType = IconType.NONE;
        this.customIcon = icon;
    }

    /**
     * Displays this popup on the screen and blocks until the popup is closed.
     * @param parentComponent The component used to set the popup's parent component, to determine where to put the popup.
     */
    public void show(@Nullable Component parentComponent) {
        JOptionPane.showMessageDialog(parentComponent, this.message, this.title, this.iconType.toJOption(), this.customIcon);
    }


    /**
     * Displays this popup on the screen, without specifying a parent component, and blocks until the
     * popup is closed.
     */
    public void show() {
        show(null);
    }


    /**
     * Displays this popup on the screen in a non-blocking fashion. This means
     * that this call will return immediately, and the popup is shown from a
     * separate thread.
     * @param parentComponent The component to use to determine where to place the popup.
     */
    public void showNonBlocking(@Nullable Component parentComponent) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                show(parentComponent);
            }
        }).start();
    }

    public void showNonBlocking() {
        showNonBlocking(null);
    }
}
