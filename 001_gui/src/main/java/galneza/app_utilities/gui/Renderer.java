/*
 * Draws each list or combo box entry as one left-padded, vertically centred label of fixed height,
 * showing the item's toString text in the list's own selection or normal colours.
 */
package galneza.app_utilities.gui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

import org.jetbrains.annotations.NotNull;

public class Renderer extends JLabel implements ListCellRenderer {

    public Renderer(int itemHeight) {
        final int leftPadding = 4;
        super.setPreferredSize(new Dimension(0, itemHeight));
        super.setBorder(new EmptyBorder(0, leftPadding, 0, 0));
        super.setVerticalAlignment(CENTER);
        // Opaque is required, or the background colour set in setColors would not be painted.
        super.setOpaque(true);
    }

    @Override
    @NotNull
    public Component getListCellRendererComponent(JList list, Object item, int index, boolean isSelected, boolean hasFocus) {
        setColors(list, isSelected);
        super.setText(item == null ? "" : item.toString());
        // One instance is returned for every cell, so text and colours are reset on each call
        // rather than kept from the previous row.
        return this;
    }

    private void setColors(@NotNull JList list, boolean isSelected) {
        if(isSelected) {
            super.setBackground(list.getSelectionBackground());
            super.setForeground(list.getSelectionForeground());
        } else {
            super.setBackground(list.getBackground());
            super.setForeground(list.getForeground());
        }

    }

}
