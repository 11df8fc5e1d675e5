/*
 * Extends the mock view API provider so that its string keyboard and double keypad call onOk with
 * answer as soon as show runs, which lets tests fill keypad-backed fields without a person. A test
 * sets answer and then clicks a field. click hands a mouse event straight to the component's
 * listeners, so the field's handler, and with it the keyboard, runs on the calling thread before
 * click returns. find walks a container tree to collect components of one type, in the order the
 * tests index into.
 */
package galneza.examples;

import com.ur.urcap.api.domain.UserInterfaceAPI;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import galneza.ur_mock.MockKeyboardInputFactory;
import galneza.ur_mock.MockKeyboardNumberInput;
import galneza.ur_mock.MockKeyboardTextInput;
import galneza.ur_mock.MockUserInteraction;
import galneza.ur_mock.MockViewAPIProvider;

/**
 * The mocks' keyboards with a user who types {@link #answer} and presses OK, plus the clicks and
 * look-ups that tests make on the views.
 */
class AnsweringViewAPIProvider extends MockViewAPIProvider {

    /**
     * Read and cast only when show runs, so a test may change it between clicks. It must be a
     * String for the text keyboard and a Double for the keypad: 2.5 boxes to Double, but an
     * Integer such as 2 throws ClassCastException.
     */
    Object answer;

    @Override
    public UserInterfaceAPI getUserInterfaceAPI() {
        // The lambda stands in for UserInterfaceAPI, and each call builds a new interaction and
        // factory around the same answer.
        return () -> new MockUserInteraction() {
            @Override
            public KeyboardInputFactory getKeyboardInputFactory() {
                return new MockKeyboardInputFactory() {
                    @Override
                    public KeyboardTextInput createStringKeyboardInput() {
                        return new MockKeyboardTextInput() {
                            @Override
                            public void show(JTextField component, KeyboardInputCallback<String> callback) {
                                // Always confirms, never cancels, so a cancel path cannot be
                                // reached through this provider.
                                callback.onOk((String) answer);
                            }
                        };
                    }

                    @Override
                    public KeyboardNumberInput<Double> createDoubleKeypadInput() {
                        return keypad();
                    }
                };
            }
        };
    }

    private KeyboardNumberInput<Double> keypad() {
        return new MockKeyboardNumberInput<Double>() {
            @Override
            public void show(JTextField component, KeyboardInputCallback<Double> callback) {
                // A null answer is passed to onOk as null.
                callback.onOk((Double) answer);
            }
        };
    }

    static void click(Component component) {
        for (MouseListener listener : component.getMouseListeners()) {
            // The arguments are time 0, no modifiers, position (1, 1), one click and no popup;
            // listeners that act only on press or release events ignore it.
            listener.mouseClicked(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        }
    }

    /**
     * Depth first, with a matching container added before its own matches; the root itself is
     * never included. Because every Swing component is a Container, the walk also enters the inner
     * parts of combo boxes and other composites.
     */
    static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }
}
