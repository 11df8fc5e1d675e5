/*
 * Layout constants shared by the Swing views: box width, strut gap, text field size and alignment,
 * and the header font.
 */
package galneza.nacurcap;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JTextField;

public class UI {
    public static final int BOX_WIDTH = 450;
    public static final int STRUT = 10;
    public static final Dimension TEXT_FIELD_DIMENSION = new Dimension(200, 30);
    public static final int TEXT_FIELD_NUMBER_ALIGNMENT = JTextField.RIGHT;
    public static final Font FONT_HEADER = new Font("Serif", Font.PLAIN, 30);
}
