/*
 * Checks the GUI helpers: icons load at a requested size or as labels, the sorted list and combo
 * models keep their order and drop duplicates, the list cell renderer shows selection and a fixed
 * row height, and spacing has a fixed maximum size. The popup test runs each blocking show call
 * off the test thread. Meanwhile, press finds the showing dialog by scanning every open window and
 * clicks the named button. The choice comes back through a CompletableFuture, and the test waits
 * at most five seconds for it.
 */
package galneza.app_utilities.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import galneza.app_utilities.gui.icon.GalnezaIcon;
import galneza.app_utilities.gui.icon.URIcon;
import galneza.app_utilities.gui.popup.ConfirmPopup;
import galneza.app_utilities.gui.popup.IconType;
import galneza.app_utilities.gui.popup.MessagePopup;
import galneza.app_utilities.gui.popup.OptionPopup;

import org.junit.jupiter.api.Test;

class GuiTest {

    @Test
    void iconsLoadScaledAndAsLabels() {
        assertNotNull(GalnezaIcon.GALNEZA_LOGO.load());
        // A 30 by 20 request yields an icon 30 wide; only the width is checked here.
        assertEquals(30, URIcon.APPROVE.load(new Dimension(30, 20)).getIconWidth());
        JLabel label = URIcon.CANCEL.loadAsLabel(new Dimension(12, 12));
        assertEquals(12, label.getIcon().getIconHeight());
        assertNotNull(URIcon.LED_GREEN.load());
        assertNotNull(GalnezaIcon.MIMIC_BLACK.load());
        assertNotNull(GalnezaIcon.ADD_BLUE.loadAsLabel());
    }

    @Test
    void sortedModelsRendererAndSpacing() {
        SortedListModel<String> list = new SortedListModel<>();
        // "base" is added twice, yet the size is 3: the duplicate is dropped, and natural order
        // gives base, elbow, wrist, so wrist sits at index 2.
        list.addAll(Arrays.asList("wrist", "base", "elbow", "base"));
        assertEquals(3, list.getSize());
        assertEquals("base", list.getElementAt(0));
        assertEquals(2, list.indexOf("wrist"));

        // The comparator b - a puts larger numbers first, so 10, 30, 20 come out as 30, 20, 10.
        SortedComboBoxModel<Integer> combo = new SortedComboBoxModel<>((a, b) -> b - a);
        combo.addAll(Arrays.asList(10, 30, 20));
        combo.add(30);
        assertEquals(Arrays.asList(30, 20, 10), Arrays.asList(combo.getElementAt(0), combo.getElementAt(1), combo.getElementAt(2)));
        assertEquals(true, combo.removeElement(20));
        // After 20 is removed, 10 at index 1 shows that the second add of 30 left no duplicate;
        // with one, 10 would be at index 2.
        assertEquals(1, combo.indexOf(10));

        JList<String> view = new JList<>();
        Renderer renderer = new Renderer(24);
        // The arguments are the value "base", index 0, selected true and focused false, so the
        // cell must take the list's selection colours.
        Component cell = renderer.getListCellRendererComponent(view, "base", 0, true, false);
        assertEquals("base", ((JLabel) cell).getText());
        assertEquals(view.getSelectionBackground(), cell.getBackground());
        // The height comes from the 24 passed to the Renderer constructor.
        assertEquals(24, cell.getPreferredSize().height);
        // A vertical spacer of 7 has no width and a fixed height of 7.
        assertEquals(new Dimension(0, 7), Spacing.vertical(7).getMaximumSize());
    }

    /**
     * Presses the button with the given text on the popup that shows up.
     */
    private static void press(String text) throws Exception {
        // 100 tries with a 50 ms pause between them give the popup about five seconds to appear
        // before the test fails.
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                // Only dialogs that are on screen are searched, so closed popups from earlier
                // steps are passed over.
                if (window instanceof JDialog && window.isShowing()) {
                    for (JButton button : buttons(window)) {
                        if (button.getText().equals(text)) {
                            // invokeAndWait runs the click on the event dispatch thread and
                            // returns only once it has run.
                            SwingUtilities.invokeAndWait(button::doClick);
                            return;
                        }
                    }
                }
            }
            Thread.sleep(50);
        }
        fail("No popup with " + text);
    }

    /**
     * Collects buttons depth first through nested containers, in component order.
     */
    private static List<JButton> buttons(Container root) {
        List<JButton> buttons = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (child instanceof JButton) {
                buttons.add((JButton) child);
            } else if (child instanceof Container) {
                buttons.addAll(buttons((Container) child));
            }
        }
        return buttons;
    }

    @Test
    void popupsReportTheChoice() throws Exception {
        // Without a display, the test is skipped rather than failed.
        assumeFalse(GraphicsEnvironment.isHeadless(), "popups need a display");
        CompletableFuture<String> shown = CompletableFuture.runAsync(() ->
                new MessagePopup("Message", "Connected", IconType.INFORMATION).show()).thenApply(v -> "closed");
        press("OK");
        assertEquals("closed", shown.get(5, TimeUnit.SECONDS));

        CompletableFuture<String> confirmed = new CompletableFuture<>();
        // The callback form of show runs on its own thread, so the test thread stays free to press
        // the button.
        new Thread(() -> new ConfirmPopup("Confirm", "Retract?", ConfirmPopup.OptionType.YES_NO, IconType.QUESTION)
                .show(new ConfirmPopup.Callback() {
                    @Override
                    public void onYesOk() {
                        confirmed.complete("yes");
                    }

                    @Override
                    public void onNo() {
                        confirmed.complete("no");
                    }
                })).start();
        press("No");
        assertEquals("no", confirmed.get(5, TimeUnit.SECONDS));

        CompletableFuture<String> chosen = new CompletableFuture<>();
        new Thread(() -> new OptionPopup("Option", "Mode?", IconType.WARNING, new String[] {"Disabled", "Ethernet", "Analog"})
                .show(new OptionPopup.Callback() {
                    @Override
                    public void onSelection(int selectedIndex, String selectedOption) {
                        chosen.complete(selectedIndex + " " + selectedOption);
                    }
                })).start();
        // "Analog" is the third option, so the callback must report index 2 with its text.
        press("Analog");
        assertEquals("2 Analog", chosen.get(5, TimeUnit.SECONDS));
    }
}
