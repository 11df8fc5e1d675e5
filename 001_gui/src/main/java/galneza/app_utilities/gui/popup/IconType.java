package galneza.app_utilities.gui.popup;

import javax.swing.JOptionPane;

import org.jetbrains.annotations.Contract;

/**
 * Icon types that are available by default with popups. These correspond to the constants in JOptionPane.
 */
public enum IconType {
    ERROR, INFORMATION, WARNING, QUESTION, NONE;

    @Contract(pure = true)
    int toJOption() {
        switch(this) {
            case ERROR: return JOptionPane.ERROR_MESSAGE;
            case INFORMATION: return JOptionPane.INFORMATION_MESSAGE;
            case WARNING: return JOptionPane.WARNING_MESSAGE;
            case QUESTION: return JOptionPane.QUESTION_MESSAGE;
            case NONE: return JOptionPane.PLAIN_MESSAGE;
            default: throw new RuntimeException("Illegal icon type: " + this);
        }
    }
}
