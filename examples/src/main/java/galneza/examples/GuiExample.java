/*
 * Builds one window on the Swing event thread: a sorted list, a combo box sorted by a given
 * comparator, a row of icons and three buttons that open a message, a confirm and an option popup.
 * Each popup callback prints what it receives, so the console shows which choice was made. The
 * pieces are stacked in nested Boxes with Spacing gaps and wrapped in a panel that keeps them at
 * their preferred size.
 */
package galneza.examples;

import java.awt.Dimension;
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import galneza.app_utilities.gui.Renderer;
import galneza.app_utilities.gui.SortedComboBoxModel;
import galneza.app_utilities.gui.SortedListModel;
import galneza.app_utilities.gui.Spacing;
import galneza.app_utilities.gui.icon.GalnezaIcon;
import galneza.app_utilities.gui.icon.URIcon;
import galneza.app_utilities.gui.popup.ConfirmPopup;
import galneza.app_utilities.gui.popup.IconType;
import galneza.app_utilities.gui.popup.MessagePopup;
import galneza.app_utilities.gui.popup.OptionPopup;

import org.jetbrains.annotations.NotNull;

/**
 * A window with the Swing helpers: sorted list and combo box, spacing, icons, and the three
 * popups, printing what each one's callback receives.
 */
public class GuiExample {

    public static void main(String[] args) {
        // Swing components must be created on the event dispatch thread, so the whole window is
        // built there.
        SwingUtilities.invokeLater(GuiExample::show);
    }

    private static void show() {
        SortedListModel<String> listModel = new SortedListModel<>();
        listModel.addAll(Arrays.asList("wrist", "base", "elbow", "base"));
        JList<String> list = new JList<>();
        list.setModel(listModel);
        list.setCellRenderer(new Renderer(24));
        // Renderer leaves the width to the list.
        list.setFixedCellWidth(200);

        // b - a sorts in descending order: comparing 10 with 30 gives 20, which is greater than 0,
        // so 10 comes after 30 and the box shows 30, 20, 10.
        SortedComboBoxModel<Integer> comboModel = new SortedComboBoxModel<>((a, b) -> b - a);
        comboModel.addAll(Arrays.asList(10, 30, 20));
        JComboBox<Integer> combo = new JComboBox<>(comboModel);
        // BoxLayout stretches a component up to its maximum size, so this caps the combo box at
        // 200 by 30.
        combo.setMaximumSize(new Dimension(200, 30));

        JButton message = new JButton("Message");
        message.addActionListener(e -> {
            // The popup is shown relative to the button that opened it.
            new MessagePopup("Message", "The NAC is connected.", IconType.INFORMATION).show(message);
            // Prints once show returns.
            System.out.println("message popup closed");
        });
        JButton confirm = new JButton("Confirm");
        // Three choices plus close, each with its own callback method.
        confirm.addActionListener(e -> new ConfirmPopup("Confirm", "Retract the rod?", ConfirmPopup.OptionType.YES_NO_CANCEL,
                IconType.QUESTION).show(confirm, new ConfirmPopup.Callback() {
                    @Override
                    public void onYesOk() {
                        System.out.println("confirm: yes");
                    }

                    @Override
                    public void onNo() {
                        System.out.println("confirm: no");
                    }

                    @Override
                    public void onCancel() {
                        System.out.println("confirm: cancel");
                    }

                    @Override
                    public void onClose() {
                        System.out.println("confirm: closed");
                    }
                }));
        JButton option = new JButton("Option");
        option.addActionListener(e -> new OptionPopup("Option", "Which mode?", IconType.WARNING,
                new String[] {"Disabled", "Ethernet", "Analog"}, "Ethernet").show(option, new OptionPopup.Callback() {
                    @Override
                    public void onSelection(int selectedIndex, @NotNull String selectedOption) {
                        System.out.println("option: " + selectedIndex + " " + selectedOption);
                    }

                    @Override
                    public void onClose() {
                        System.out.println("option: closed");
                    }
                }));

        Box icons = Box.createHorizontalBox();
        // The logo is scaled to 120 by 32; the URIcon below is loaded at its own size.
        icons.add(GalnezaIcon.GALNEZA_LOGO.loadAsLabel(new Dimension(120, 32)));
        icons.add(Spacing.horizontal(10));
        icons.add(URIcon.APPROVE.loadAsLabel());
        Box buttons = Box.createHorizontalBox();
        buttons.add(message);
        buttons.add(Spacing.horizontal(10));
        buttons.add(confirm);
        buttons.add(Spacing.horizontal(10));
        buttons.add(option);

        Box content = Box.createVerticalBox();
        content.add(icons);
        content.add(Spacing.vertical(10));
        content.add(list);
        content.add(Spacing.vertical(10));
        content.add(combo);
        content.add(Spacing.vertical(10));
        content.add(buttons);
        // A JPanel lays out with FlowLayout by default, so the box keeps its preferred size
        // instead of filling the frame.
        JPanel panel = new JPanel();
        panel.add(content);
        JFrame frame = new JFrame("GUI helpers");
        // Closing the window ends the program.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setContentPane(panel);
        // pack sizes the frame to its content's preferred size.
        frame.pack();
        frame.setVisible(true);
    }
}
