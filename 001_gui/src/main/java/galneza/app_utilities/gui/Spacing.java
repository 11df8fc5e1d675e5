/*
 * Builds fixed-size invisible spacers as Box rigid areas: horizontal gives the requested width
 * with zero height, and vertical the requested height with zero width.
 */
package galneza.app_utilities.gui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;

import org.jetbrains.annotations.NotNull;

public class Spacing extends Component {

    @NotNull
    public static Component horizontal(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    @NotNull
    public static Component vertical(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

}
